/*
 * Renders one entry of a function menu. bindData shows a title, an optional icon and an optional
 * corner mark, and starts a repeating animation on animView whenever the mark is not -1. The mark
 * value decides where the mark picture comes from: either an image that Glide loads from markInfo,
 * or a mipmap resource looked up by the name in markInfo. A click is logged with the stored index
 * and title. A user who is not logged in is then sent to the login screen; otherwise a web page
 * opens in one of three ways, chosen by the bean's type string.
 */
package com.bt17.gamebox.business.fmain.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.business.fmain.bean.LTZeroMenuBean;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.ui.sim.SimPages;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MResource;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;

public class LTZeroMenuItem extends RelativeLayout implements View.OnClickListener {

    private final int layoutId = R.layout.view_ltz_menu;
    private Context context;
    private TextView tv_title;
    private ImageView iv_icon;
    private ImageView iv_icon_mark;
    private View ssasd;
    private View animView;

    public LTZeroMenuItem(Context context) {
        super(context);
        initView(context);
    }

    public LTZeroMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LTZeroMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        ssasd = findViewById(R.id.ssasd);
        tv_title = findViewById(R.id.tv_title);
        iv_icon = findViewById(R.id.iv_icon);
        iv_icon_mark = findViewById(R.id.iv_icon_mark);
        animView = findViewById(R.id.animView);
    }


    /**
     * Set by bindData and read by runAni and onClick; both keep their previous values when
     * bindData receives null.
     */
    LTZeroMenuBean beanInfo;
    int index;

    public void bindData(LTZeroMenuBean fun,int index) {
        Lake.po(fun);
        // A null bean leaves all views and stored state unchanged, including any click listener
        // from an earlier bind.
        if (fun == null) return;
        beanInfo = fun;
        this.index = index;
        tv_title.setText(""+fun.getTitle());
        setOnClickListener(this);
        String icon = fun.getIcon();
        // An empty icon skips loading and leaves whatever the ImageView last showed; a failure
        // while starting the Glide request is logged instead of thrown.
        if (!TextUtils.isEmpty(icon)) {
            try {
                Glide.with(context).load(icon).into(iv_icon);
            } catch (Exception e) {
                LakeFin.e(e);
            }
        }
        // A mark of -1 means no mark: the animation container and mark image are hidden, and any
        // animation on the mark image is cleared.
        if (fun.getMark()==-1){
            animView.setVisibility(GONE);
            iv_icon_mark.clearAnimation();
            iv_icon_mark.setVisibility(GONE);
        }else {
            animView.setVisibility(VISIBLE);
            runAni();
            // A mark of 1 treats markInfo as something Glide can load; any other value except -1
            // treats it as a mipmap resource name.
            if (fun.getMark()==1){
                iv_icon_mark.setVisibility(VISIBLE);
                try {
                    Glide.with(context).load(fun.getMarkInfo()).into(iv_icon_mark);
                } catch (Exception e) {
                    LakeFin.e(e);
                }
            }else if (fun.getMark()==-1){
                iv_icon_mark.clearAnimation();
                iv_icon_mark.setVisibility(GONE);
            }else { //mark 标签图片名称
                int markResId = getIdWithName(fun.getMarkInfo());
                // An id of 0 means the name was empty or matched no resource, so the mark is
                // hidden rather than left blank.
                if (markResId==0){

                    iv_icon_mark.clearAnimation();
                    iv_icon_mark.setVisibility(GONE);
                }else {
                    iv_icon_mark.setVisibility(VISIBLE);
                    iv_icon_mark.setImageResource(markResId);
                }
            }
        }
    }
    /**
     * Returns 0 for an empty or null name without calling MResource; otherwise returns the mipmap
     * id that MResource resolves for the name.
     */
    private int getIdWithName(String name){
        if (TextUtils.isEmpty(name)){
            return 0;
        }
        return MResource.getIdByName(context, "mipmap",name );
    }

    /**
     * Each run loads a fresh animation and calls itself again when that animation ends, so the
     * animation plays over and over with no end condition of its own.
     */
    private void playLoopAnimation() {
        animView.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(animView.getContext(), R.anim.anim_menu_jjb);
        animation.setFillAfter(true); // 保持动画结束时的状态
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 当动画结束时，再次播放这个动画，实现循环效果
                playLoopAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animView.startAnimation(animation);
    }

    public void runAni(){
        // There is nothing to animate when no bean is bound or the mark is -1. Otherwise the first
        // run starts 500 ms later, and every call to runAni posts another start.
        if (beanInfo==null||beanInfo.getMark()==-1){
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                playLoopAnimation();
            }
        },500);

    }


    @Override
    public void onClick(View v) {
        // The tracking call runs before the login and null checks; it uses the menu index as a
        // string and the bean's title.
        LTDataTrackZ1.P1(114,"功能菜单点击",index+"",beanInfo.getTitle());
        if (!MyApplication.isLogined){
            LoginActivity.startself(context);
            return;
        }
        if (beanInfo==null) return;
        // Type strings are matched exactly. "web" and "web2" pass the url and title, "web1" passes
        // only the url, and any other type does nothing beyond the tracking call.
        if ("web".equals(beanInfo.getType())){
            SimPages.openWeb3(v.getContext(), beanInfo.getUrl(),beanInfo.getTitle());
        }
        if ("web2".equals(beanInfo.getType())){
            SimPages.openWeb2(v.getContext(), beanInfo.getUrl(),beanInfo.getTitle());
        }
        if ("web1".equals(beanInfo.getType())){
            SimPages.openWeb(v.getContext(), beanInfo.getUrl());
        }
    }


}
