/*
 * Overlay panel that adds itself to a given parent and takes itself away when tapped. showIn
 * remembers the parent and adds the panel; a tap on the panel itself calls hidnOut. hidnOut
 * removes the panel from that parent, or only hides it when showIn was never used. Before removal,
 * the listener set through setOnOverListener is called with this panel.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 提示界面通用
 * 成功和失败
 *
 */
public class LTVForegroundPanel extends RelativeLayout implements View.OnClickListener {

	protected Context context;
	
            
	public LTVForegroundPanel(Context context) {
		super(context);
                setOnClickListener(this);
	}
	
	public LTVForegroundPanel(Context context, AttributeSet attrs) {
                super(context, attrs);
		setOnClickListener(this);
        }
        protected ViewGroup parentView;
        public void showIn(ViewGroup view){
                this.parentView = view;
                view.addView(this);
        }
        public void hidnOut(){
                // Without a stored parent the panel is only set GONE, and the over listener is not
                // called on this path.
                if(parentView == null){
                        setVisibility(View.GONE);
                        return ;
                }
                removeFromParent();
        }
        public void removeFromParent(){
                // The over listener runs before removal and even when no parent is stored.
                if(overLis != null){
                        overLis.onClick(this);
                }
                if(parentView != null){
                        parentView.removeView(this);
                }
        }
        public void hiddenDialog() {
                removeFromParent();
        }
        protected Animation createAnimation() {
                // The panel starts 2000 pixels below its place and slides up into it over 333 ms.
                TranslateAnimation anim = new TranslateAnimation(0,0,2000,0);
                anim.setDuration(333);
                return anim;
        }
        public LTVForegroundPanelDelegate delegate;
        public void onClick(View v) {
                // Clicks passed in from other views are ignored; only a tap on the panel itself
                // dismisses it.
                if(v == this){
                        hidnOut();
                        return ;
                }               
        }
        public void setDelegate(LTVForegroundPanelDelegate delegate) {
             this.delegate = delegate;   
        }
        
        public static interface LTVForegroundPanelDelegate{
                void onFPanelSuccess();
                void onFPanelFaile();
        }
    
        /**
         * The returned listener can be attached to any view to remove the panel, calling the over
         * listener on the way.
         */
        protected OnClickListener close() {
                return new OnClickListener() {
                        public void onClick(View view) {
                                removeFromParent();
                        }
                };
        }
        
        OnClickListener overLis;
        public void setOnOverListener(OnClickListener overLis){
                this.overLis = overLis;
        }

}
