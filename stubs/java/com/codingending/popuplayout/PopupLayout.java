// Stand-in for PopupLayout (com.codingending.popuplayout.PopupLayout): shows a view in a dialog,
// in the middle of the screen or along one edge, with rounded corners if asked, until
// dismiss() or a tap outside it.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

public class PopupLayout {

    public static final int POSITION_LEFT = Gravity.LEFT;
    public static final int POSITION_RIGHT = Gravity.RIGHT;
    public static final int POSITION_TOP = Gravity.TOP;
    public static final int POSITION_BOTTOM = Gravity.BOTTOM;
    public static final int POSITION_CENTER = Gravity.CENTER;

    private final Context context;
    private final View contentView;
    private Dialog dialog;
    private boolean useRadius = true;

    private PopupLayout(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public static PopupLayout init(Context context, View contentView) {
        return new PopupLayout(context, contentView);
    }

    /** Rounded corners (10dp) on the shown view. */
    public void setUseRadius(boolean useRadius) {
        this.useRadius = useRadius;
    }

    public void show(int position) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
        }
        final float radius = useRadius ? 10 * context.getResources().getDisplayMetrics().density : 0;
        if (contentView.getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            contentView.setBackground(bg);
        }
        if (contentView.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) contentView.getBackground()).setCornerRadius(radius);
        }
        contentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        contentView.setClipToOutline(useRadius);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(position);
            boolean fullWidth = position == POSITION_TOP || position == POSITION_BOTTOM;
            boolean fullHeight = position == POSITION_LEFT || position == POSITION_RIGHT;
            window.setLayout(fullWidth ? WindowManager.LayoutParams.MATCH_PARENT
                            : (fullHeight ? WindowManager.LayoutParams.WRAP_CONTENT
                            : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f)),
                    fullHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
