/*
 * Clips the normal image drawing to a circle centered in the view, with a radius of half the
 * shorter side.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片 (头像): 按控件较短的一边裁成圆.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clipPath.reset();
        // The Path is reused and rebuilt on every draw, so size changes are picked up without a
        // layout callback.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // The save/restore pair keeps the clip from affecting anything the canvas draws after this
        // view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        // The parent draws the image inside the clip, so the scale type and image matrix still
        // apply before clipping.
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
