/*
 * Builds a time-picker panel: a row with two ScrollTimeView pickers side by side, and a 确定 button
 * below, all in a vertical LinearLayout. The pickers and the button get fixed ids (left, right,
 * ok) so callers can find them in the returned tree. padding is 10dp in pixels, set in the
 * constructor, and serves as the row's side padding and the button's margins.
 */
package com.dallanex.quickpay.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dallanex.quickpay.widget.ScrollTimeView;
import com.dallanex.quickpay.util.DensityUtil;

public class Ump_layout_scroll_time {
	
	
	
	
	private Context context;
	public Ump_layout_scroll_time(Context context){
		this.context = context;
		this.padding = DensityUtil.dip2px(context, 10);
	}
	
	
	/**
	 * 描    述：Scroll time 布局
	 */
	public View ump_layout_scroll_time(){
		LinearLayout root = new LinearLayout(context);
		LayoutParams llp = new LayoutParams(F, F);
		root.setLayoutParams(llp);
		root.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout line = new LinearLayout(context);
		LayoutParams llp2 = new LayoutParams(F, W);
		line.setLayoutParams(llp2);
		line.setPadding(padding, 0, padding, 0);
		line.setGravity(Gravity.CENTER_HORIZONTAL);
		line.setOrientation(LinearLayout.HORIZONTAL);
		
		
		ScrollTimeView leftPicker = new ScrollTimeView(context);
		leftPicker.setId(left);
		
		LayoutParams llpst0 = new LayoutParams(F, W);
		// Both pickers have fill-parent width and weight 1. With a row width w, the spare space is
		// w − 2w = −w, split evenly, so each picker ends up at w/2.
		llpst0.weight=1;
		leftPicker.setLayoutParams(llpst0);
		line.addView(leftPicker);
		
		
		ScrollTimeView rightPicker = new ScrollTimeView(context);
		rightPicker.setId(right);
		LayoutParams llpst = new LayoutParams(F, W);
		llpst.weight=1;
		rightPicker.setLayoutParams(llpst);
		line.addView(rightPicker);
		
		
		root.addView(line);
		
		Button btn = new Button(context);
		LayoutParams llp3 = new LayoutParams(F, W);
		llp3.setMargins(padding, padding, padding, padding);
		btn.setLayoutParams(llp3);
		btn.setText("确定");
		btn.setId(ok);
		root.addView(btn);
		
		return root;
	}
	
	/**
	 * W and F equal the values of LayoutParams.WRAP_CONTENT (-2) and MATCH_PARENT (-1).
	 */
	public static final int W = -2;
	public static final int F = -1;
	public static final int ok = 6997;
	public static final int right = 6897;
	public static final int left = 9896;
	public static final int orderinfo_top = 6895;
	

	private int padding;

}
