// Stand-in for JieCaoVideoPlayer 5.x (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer): a FrameLayout
// that plays one video URL in a VideoView when its start button is tapped, pauses and resumes on
// the next taps, and keeps one video playing at a time (releaseAllVideos stops it). Turning the
// device sideways while a video plays shows it full screen (JCAutoFullscreenListener).
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player whose video is loaded now, if any. */
    private static WeakReference<JCVideoPlayer> currentPlayer;

    public int currentState = CURRENT_STATE_NORMAL;
    public String url = "";
    public Object[] objects;
    public ImageView startButton;

    private VideoView videoView;
    private Dialog fullscreenDialog;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
        startButton = new ImageView(context);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    /** screen and objects[0] (the title) as the caller gives them; false if this video is already loaded. */
    public boolean setUp(String url, int screen, Object... objects) {
        // The screen argument is dropped here, unlike the library, where setUp keeps it as the
        // player's screen mode (normal, list, full screen or tiny window) and its layout and
        // full-screen handling follow that mode.
        String newUrl = url == null ? "" : url;
        if (newUrl.equals(this.url) && currentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        if (isCurrent()) {
            releaseAllVideos();
        }
        this.url = newUrl;
        this.objects = objects;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            switch (currentState) {
                case CURRENT_STATE_PLAYING:
                    videoView.pause();
                    setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
                    break;
                case CURRENT_STATE_PAUSE:
                    videoView.start();
                    setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                    break;
                case CURRENT_STATE_PREPARING:
                    break;
                default:
                    startVideo();
                    break;
            }
        } else if (v == this && currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(startButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    protected void startVideo() {
        if (url.isEmpty()) {
            setUiWitStateAndScreen(CURRENT_STATE_ERROR);
            return;
        }
        releaseAllVideos();
        currentPlayer = new WeakReference<>(this);
        videoView = new VideoView(getContext());
        addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (currentState == CURRENT_STATE_PREPARING) {
                    videoView.start();
                    setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setUiWitStateAndScreen(CURRENT_STATE_ERROR);
                return true;
            }
        });
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        videoView.setVideoURI(Uri.parse(url));
    }

    /** Moves to a state and redraws what depends on it. */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? INVISIBLE : VISIBLE);
        onStateChanged(state);
        updateStartImage();
    }

    /** For subclasses: show or hide their own parts for the state. */
    protected void onStateChanged(int state) {
    }

    /** Sets the start button's image for the current state. */
    public void updateStartImage() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private boolean isCurrent() {
        return currentPlayer != null && currentPlayer.get() == this;
    }

    /** Stops the video that plays now, if any, and puts its player back to the start state. */
    public static void releaseAllVideos() {
        JCVideoPlayer player = currentPlayer == null ? null : currentPlayer.get();
        currentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    private void release() {
        closeFullscreen();
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isCurrent() && fullscreenDialog == null) {
            releaseAllVideos();
        }
        super.onDetachedFromWindow();
    }

    // ---- full screen ----

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Moves the playing video into a full-screen landscape dialog. */
    void openFullscreen() {
        final Activity activity = activityOf(getContext());
        if (activity == null || fullscreenDialog != null || videoView == null
                || (currentState != CURRENT_STATE_PLAYING && currentState != CURRENT_STATE_PAUSE)) {
            return;
        }
        final int requested = activity.getRequestedOrientation();
        final VideoView video = videoView;
        final FrameLayout holder = new FrameLayout(activity);
        holder.setBackgroundColor(0xff000000);
        resumeAfterMove(video, video.getCurrentPosition(), currentState == CURRENT_STATE_PLAYING);
        removeView(video);
        holder.addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Full screen here moves this same VideoView into a dialog, whereas the library builds a
        // second player and adds it to the activity's content view.
        fullscreenDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fullscreenDialog.setContentView(holder);
        fullscreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                fullscreenDialog = null;
                activity.setRequestedOrientation(requested);
                boolean playing = currentState == CURRENT_STATE_PLAYING;
                int position = video.getCurrentPosition();
                holder.removeView(video);
                if (videoView == video) {
                    resumeAfterMove(video, position, playing);
                    addView(video, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                }
            }
        });
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        fullscreenDialog.show();
    }

    /**
     * A VideoView drops its player when it leaves the window; once it is shown again it goes on
     * from where it was.
     */
    private static void resumeAfterMove(final VideoView video, final int position, final boolean playing) {
        video.post(new Runnable() {
            @Override
            public void run() {
                video.seekTo(position);
                if (playing) {
                    video.start();
                }
            }
        });
    }

    void closeFullscreen() {
        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
        }
    }

    /**
     * Register with SensorManager for the accelerometer: while a video plays, holding the device
     * sideways shows it full screen and holding it upright again brings it back.
     */
    public static class JCAutoFullscreenListener implements SensorEventListener {
        private static final float TILT = 7.5f;
        private static final long WAIT_MS = 1500;
        private long lastChange;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            JCVideoPlayer player = currentPlayer == null ? null : currentPlayer.get();
            long now = System.currentTimeMillis();
            if (player == null || now - lastChange < WAIT_MS) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > TILT && Math.abs(y) < TILT / 2 && player.fullscreenDialog == null) {
                lastChange = now;
                player.openFullscreen();
            } else if (Math.abs(y) > TILT && Math.abs(x) < TILT / 2 && player.fullscreenDialog != null) {
                lastChange = now;
                player.closeFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
