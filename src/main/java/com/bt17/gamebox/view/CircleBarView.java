/*
 * Draws a circular progress ring. The ring sits in a square the size of the view's shorter side. A
 * full grey ring is the background, and an arc in the primary color grows clockwise from 12
 * o'clock. Both paints are set up once in init and reused on every draw.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 游戏条目右侧的圆环下载按钮: 灰色底环上用主色画出进度 (0 到 100).
 */
public class CircleBarView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress = 0;

    public CircleBarView(Context context) {
        super(context);
        init();
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The stroke is 3 dp converted to pixels, for example 9 px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(0xFFDDDDDD);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(getResources().getColor(com.bt17.gamebox.R.color.colorPrimary));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the view; otherwise
        // the outer half would be clipped.
        float half = bgPaint.getStrokeWidth() / 2f;
        // The square is anchored at the top-left, so in a wider view the ring sits to the left
        // rather than centered.
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // -90 degrees starts at the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees, a quarter
        // circle.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, barPaint);
    }
}
