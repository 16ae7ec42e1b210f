/*
 * Custom view that draws a rounded horizontal track, then a rounded fill whose width follows a
 * 0..1 ratio set through setPos. Subclasses change the fill colour by overriding barColor and can
 * read the shared status and pos fields. Both setters call invalidate, so onDraw runs again with
 * the new values.
 */
package com.bt17.gamebox.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 优惠券剩余量横条: 圆角底条上按比例画出已占部分.
 * status 1 为可领 (橙色), 其它为不可领 (灰色); LTHProgress1Bar 反之以 0 为可领.
 */
public class LTHProgressBar extends View {

    protected static final int COLOR_ON = 0xFFFF8A00;
    protected static final int COLOR_OFF = 0xFFBBBBBB;
    protected static final int COLOR_TRACK = 0xFFEEEEEE;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    protected int status = 1;
    protected float pos = 0f;

    public LTHProgressBar(Context context) {
        super(context);
    }

    public LTHProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    /**
     * 比例 0..1, 超出范围的值(如总量为 0 时的 NaN)按 0 或 1 处理.
     */
    public void setPos(float pos) {
        // For example, 1.4 is stored as 1 and -0.2 as 0.
        if (Float.isNaN(pos) || pos < 0) {
            pos = 0;
        } else if (pos > 1) {
            pos = 1;
        }
        this.pos = pos;
        invalidate();
    }

    protected int barColor() {
        return status == 1 ? COLOR_ON : COLOR_OFF;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defH = (int) (getResources().getDisplayMetrics().density * 12);
        // The default is 12 dp, for example 36 px at density 3; an exact height from the layout
        // takes priority.
        int h = resolveSize(defH, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Using half the height as the corner radius makes both ends fully round.
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_TRACK);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        // Skipped at 0, so an empty bar shows only the track.
        if (pos > 0) {
            paint.setColor(barColor());
            // The fill is never narrower than it is tall, so a tiny ratio still draws a round cap.
            // For example, width 300, height 36 and pos 0.05 give 15, which is raised to 36.
            rect.set(0, 0, Math.max(h, w * pos), h);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
