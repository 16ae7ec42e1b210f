/*
 * A two-option toggle in which a tap anywhere on the view flips isOff. The tap then restyles both
 * labels and passes the new value to the delegate. The active label gets the bt_bc_active
 * background and white text, and the other loses its background and turns grey.
 */
package com.bt17.gamebox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;

public class LTVSwitch extends RelativeLayout implements View.OnClickListener {

	public interface OnSwitchChange{
		void onSwitch(View v, Boolean off);
	}

	private Context context;
	private final int lauouyId=R.layout.view_lt_switch;

	private TextView btnOn;
	private TextView btnOff;

	private Boolean isOff=false;
	private int netWorkType;
	private boolean isReadOver;

	private OnSwitchChange delegate=null;
	
	public LTVSwitch(Context context) {
		super(context);
		initView(context);
	}
	public LTVSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context=context;
		isReadOver=false;
		LayoutInflater.from(context).inflate(lauouyId, this, true);
		// The listener is on the whole view, so a tap on either label, or anywhere else on the
		// view, toggles it.
		this.setOnClickListener(this);
		
		btnOn=(TextView)this.findViewById(R.id.btnOn);
		btnOff=(TextView)this.findViewById(R.id.btnOff);
	}

	@Override
	public void onClick(View v) {
		isOff=!isOff;
		if(isOff){
			btnOff.setBackgroundResource(R.drawable.bt_bc_active);
			btnOff.setTextColor(Color.parseColor("#FFFFFF"));
			// A resource id of 0 removes the background.
			btnOn.setBackgroundResource(0);
			btnOn.setTextColor(Color.parseColor("#666666"));
		}else{
			btnOn.setBackgroundResource(R.drawable.bt_bc_active);
			btnOn.setTextColor(Color.parseColor("#FFFFFF"));
			btnOff.setBackgroundResource(0);
			btnOff.setTextColor(Color.parseColor("#666666"));
		}
		if(delegate!=null){
			// The delegate gets the value after the flip and the restyle.
			delegate.onSwitch(this, isOff);
		}
	}

	public Boolean getOff() {
		return isOff;
	}
	/**
	 * Only stores the flag; labels are not restyled and the delegate is not called.
	 */
	public void setOff(Boolean off) {
		this.isOff = off;
	}
	public void setDelegate(OnSwitchChange dl) {
		this.delegate = dl;
	}
	
	
}
