/*
 * Presents a share sheet with four share targets and a cancel entry, passing each tap to a
 * ClickListenerInterface. onCreate inflates the layout and routes every clickable view to this
 * dialog's own onClick, which picks the interface method by view id. The listener has to be set
 * through setClicklistener before the user can tap.
 */
package com.bt17.gamebox.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class InvateDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_cancel;
    private Context context;
    private ImageView socialize_imageview_qq,socialize_imageview_qqzone,socialize_imageview_wechat,socialize_imageview_wechatzone;
    private ClickListenerInterface clickListenerInterface;
    public InvateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root, so the view has no parent until setContentView attaches it
        // below.
        View view               = LayoutInflater.from(context).inflate(R.layout.dialog_invate,null);
        socialize_imageview_qq      = (ImageView) view.findViewById(R.id.socialize_imageview_qq);
        socialize_imageview_qqzone  = (ImageView) view.findViewById(R.id.socialize_imageview_qqzone);
        socialize_imageview_wechat      = (ImageView) view.findViewById(R.id.socialize_imageview_wechat);
        socialize_imageview_wechatzone  = (ImageView) view.findViewById(R.id.socialize_imageview_wechatzone);
        // All five views share this one listener; onClick tells them apart by id.
        socialize_imageview_qq.setOnClickListener(this);
        socialize_imageview_qqzone.setOnClickListener(this);
        socialize_imageview_wechat.setOnClickListener(this);
        socialize_imageview_wechatzone.setOnClickListener(this);
        tv_cancel   = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        setContentView(view);
    }


    @Override
    public void onClick(View v) {
     // Ids not listed here match no case and do nothing. For example a tap on the QQ icon calls
     // doQQShare and nothing else, as each case ends with break.
     switch (v.getId()){
         case R.id.socialize_imageview_qq:
             clickListenerInterface.doQQShare();
             break;
         case R.id.socialize_imageview_qqzone:
             clickListenerInterface.doQQZoneShare();
             break;
         case R.id.socialize_imageview_wechat:
             clickListenerInterface.doWechatShare();
             break;
         case R.id.socialize_imageview_wechatzone:
             clickListenerInterface.doWechatZonehare();
             break;
         case R.id.tv_cancel:
             clickListenerInterface.doCancel();
             break;
     }

    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
    public interface ClickListenerInterface {

        public void doCancel();

        public void doQQShare();
        public void doQQZoneShare();
        public void doWechatShare();
        public void doWechatZonehare();

    }
}
