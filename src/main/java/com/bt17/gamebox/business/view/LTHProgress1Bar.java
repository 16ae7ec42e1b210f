/*
 * Progress bar variant that draws a centred caption over the bar. It reuses LTHProgressBar's track
 * and fill, and flips which status counts as available by overriding barColor and starting status
 * at 0. It also measures a taller default height so the text fits.
 */
package com.bt17.gamebox.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带文字的剩余量横条: 在横条中间写出 setWaterTxt 的文字 (如 "剩余:12").
 * status 0 为可领 (橙色), 其它为不可领 (灰色).
 */
public class LTHProgress1Bar extends LTHProgressBar {

    private String waterTxt = "";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LTHProgress1Bar(Context context) {
        super(context);
        initText();
    }

    public LTHProgress1Bar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    private void initText() {
        // This runs after the super constructor has already set status to 1, so the assignment
        // must stay here to make 0 the default.
        status = 0;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 9 times the density in pixels, for example 27 px at density 3; it does not
        // follow the user's font scale.
        textPaint.setTextSize(getResources().getDisplayMetrics().density * 9);
    }

    public void setWaterTxt(String waterTxt) {
        this.waterTxt = waterTxt == null ? "" : waterTxt;
        invalidate();
    }

    @Override
    protected int barColor() {
        return status == 0 ? COLOR_ON : COLOR_OFF;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 14 dp in pixels, for example 42 at density 3. It is used unless the parent fixes or caps
        // the height.
        int defH = (int) (getResources().getDisplayMetrics().density * 14);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track and fill are drawn first so the text sits on top of them.
        super.onDraw(canvas);
        textPaint.setColor(status == 0 ? 0xFF663300 : 0xFF666666);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline for vertical centring; ascent is negative. For example, ascent -20 and descent
        // 5 at height 42 give 21 + 7.5 = 28.5.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(waterTxt, getWidth() / 2f, y, textPaint);
    }
}
