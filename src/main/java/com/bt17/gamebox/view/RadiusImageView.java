/*
 * An ImageView that clips everything it draws to a rounded rectangle the size of the view.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bt17.gamebox.R;

public class RadiusImageView extends AppCompatImageView {

    /**
     * Stays 5 when built from code. The XML constructor replaces it with the first attribute of
     * the RadiusImageView styleable, or 20 when that attribute is absent.
     */
    float radius = 5;
    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
        radius = typedArray.getFloat(0, 20);
        typedArray.recycle();
    }



    // 该方法默认是绘制，将合成的path绘上
    @Override
    public void draw(Canvas canvas) {
        // The save/restore pair keeps the clip from affecting anything drawn later on the same
        // canvas.
        canvas.save();

        Path path = getPath();
        canvas.clipPath(path);

        super.draw(canvas);// 将图形绘制到path，这里绘制出来就只是圆角了

        canvas.restore();
    }

    // 合成path
    private Path getPath() {
        // Built again on every draw so that the clip follows the current width and height.
        Path path = new Path();
        path.moveTo(0, 0);
        float w = getWidth();
        float h = getHeight();
        path.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CCW);
        return path;
    }

}
