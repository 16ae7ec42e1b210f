// Stand-in for JieCaoVideoPlayer 5.x (fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard): the
// JCVideoPlayer with a thumbnail image (thumbImageView, shown until the video plays) and a title
// line taken from setUp's first extra argument.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    /**
     * Only the thumbnail and the title are built here, while the library's standard player also
     * has a back button, a loading spinner and a bottom progress bar.
     */
    public ImageView thumbImageView;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, indexOfChild(startButton),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView.setOnClickListener(this);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setShadowLayer(2, 0, 1, Color.BLACK);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        titleTextView.setSingleLine(true);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        updateStartImage();
    }

    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean changed = super.setUp(url, screen, objects);
        if (changed && titleTextView != null) {
            Object title = objects != null && objects.length > 0 ? objects[0] : null;
            titleTextView.setText(title == null ? "" : title.toString());
        }
        return changed;
    }

    @Override
    public void onClick(android.view.View v) {
        // A tap on the thumbnail starts the video like the start button.
        super.onClick(v == thumbImageView ? startButton : v);
    }

    @Override
    protected void onStateChanged(int state) {
        if (thumbImageView != null) {
            boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING
                    || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_AUTO_COMPLETE;
            thumbImageView.setVisibility(showThumb ? VISIBLE : INVISIBLE);
            titleTextView.setVisibility(showThumb ? VISIBLE : INVISIBLE);
        }
    }
}
