/*
 * Shows a dialog panel with a title, a message and two buttons, inflated from its own layout into
 * the panel itself. Construction runs initView, which wires the close button to remove the panel
 * and the confirm button to the overridable btnFxSuccess, so subclasses change the confirm action
 * by overriding that method. showIn attaches the panel through the parent class and then animates
 * the inner dialog box.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class LTDialog2View extends LTVForegroundPanel {
    protected Context context;
    protected View.OnClickListener btnClose;
    protected View.OnClickListener btnSuccess;
    private static final int layoutId = R.layout.view_lt_main2_dialog2;
    protected TextView btnFxClose;
    protected TextView btnFxSuccess;

    protected TextView vtitle;
    protected TextView vmessage;
    protected ViewGroup dialogBox;

    public LTDialog2View(Context context, AttributeSet as) {
        super(context, as);
        initView(context);
    }

    public LTDialog2View(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors call this, so a subclass override runs inside this constructor, before the
     * subclass's own field initializers. Any field it assigns must have no initializer of its own,
     * or that initializer would reset it afterwards.
     */
    protected void initView(Context context) {
        this.context = context;
        inflate(context, layoutId, this);


        dialogBox = findViewById(R.id.dialogBox);

        // The two listeners must exist before the setOnClickListener calls below; otherwise both
        // buttons would get null listeners and do nothing.
        createLises();
        btnFxClose = findViewById(R.id.btnFxClose);
        btnFxClose.setOnClickListener(btnClose);

        btnFxSuccess = findViewById(R.id.btnFxSuccess);
        btnFxSuccess.setOnClickListener(btnSuccess);

        vtitle = findViewById(R.id.title);
        vmessage = findViewById(R.id.vmessage);
    }



    private void createLises() {
        btnClose = new OnClickListener() {

            @Override
            public void onClick(View v) {
                removeFromParent();
            }
        };
        btnSuccess = new OnClickListener() {
            @Override
            public void onClick(View v) {
               btnFxSuccess();
            }
        };
    }

    public void setTitleMsg(String msg) {
        vtitle.setText(msg);
    }

    public void setMessage(String msg) {
        vmessage.setText(msg);
    }


    public void btnFxSuccess() {
        removeFromParent();
    }


    @Override
    public void showIn(ViewGroup targetParent) {
        super.showIn(targetParent);
        dialogBox.startAnimation(createAnimation());
    }

}
