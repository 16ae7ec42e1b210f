/*
 * An ImageView that clips its drawing to a rounded rectangle covering the whole view, with a fixed
 * corner radius.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义圆角ImageView
 */
public class CircleBannerImageView extends ImageView {

    /**
     * The radius is in pixels, not dp, so the same value gives visibly smaller corners on denser
     * screens.
     */
    private int radius = 10;

    public CircleBannerImageView(Context context) {
        super(context);
    }

    public CircleBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), radius, radius, Path.Direction.CW); // Direction为顺时针和逆时针
        // The clip is applied before super.onDraw so the image is drawn inside the rounded shape;
        // the background, drawn before onDraw, is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);

    }
}
