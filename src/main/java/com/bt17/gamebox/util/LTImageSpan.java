/*
 * Draws an image span shifted vertically against the surrounding line rather than at ImageSpan's
 * default position.
 */
package com.bt17.gamebox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class LTImageSpan extends ImageSpan {


	public LTImageSpan(Context context, Bitmap b) {
		super(context, b);
	}


	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Starts with the image bottom on the line bottom; ALIGN_BASELINE lifts it by the descent.
        // ALIGN_BOTTOM, ImageSpan's default for this constructor, centres it: y=50, descent=10,
        // ascent=-40, bounds bottom 30 gives (50+10+50-40)/2-15=20.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fontMetrics.descent;
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {
            transY = (y + fontMetrics.descent + y + fontMetrics.ascent)
                    / 2 - b.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        // Restore undoes the translate so later drawing on this canvas is not shifted.
        canvas.restore();
	}

}
