/*
 * Builds state-dependent backgrounds for a forward button and an SMS-code button from drawables
 * looked up by name through ResourceHelper and the stored context. Each call returns a new
 * StateListDrawable. Rows are added from the most specific to the broadest because the first
 * matching row is used. While enabled, pressed shows the "down" image and every other enabled
 * state shows the normal one.
 */
package com.dallanex.quickpay.layout.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 简单的按钮
 */
public class Ump_btn {
 
	public Context context;

	public Ump_btn(Context context) {
		this.context = context;
	}

	/**
	 * 向前触发的button
	 * 
	 * @return
	 */
	public Drawable getUmp_btn() {

		// The lookups need a Context whose resources contain these names, so a null context fails
		// here.
		StateListDrawable stateList = new StateListDrawable();
		Drawable drawableClick = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_forward_btn_forcus"));
		Drawable drawableNomSel = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_forward_btn_normal"));
		// 第一步:获得焦点,点击
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused,
				android.R.attr.state_pressed }, drawableClick);
		// 第二步:点击
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed }, drawableClick);
		// 第三步:获得焦点,没有点击
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, drawableNomSel);
		// 第四步:可以点击
		stateList.addState(new int[] { android.R.attr.state_enabled },
				drawableNomSel);
		// 第五步:正常
		stateList.addState(new int[] {}, drawableNomSel);
		// The empty row goes last as the catch-all; if it were moved earlier it would match every
		// state and hide the pressed image.
		return stateList;
	}
	/**
	 * 获取验证码button
	 */
	public Drawable getObtainSmsCodebtn(){
		StateListDrawable stateList = new StateListDrawable();
		Drawable drawableClick = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_qucikpay_btn_sms_down"));
		Drawable drawableNomSel = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_qucikpay_btn_sms_normal"));
		// This image is reached only through the final empty row, which means a view without the
		// enabled state; for example, a button disabled during the SMS wait shows it.
		Drawable drawableNotAvailable = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_qucikpay_btn_sms_disable"));
		// 第一步:获得焦点,点击
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused,
				android.R.attr.state_pressed }, drawableClick);
		// 第二步:点击
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed }, drawableClick);
		// 第三步:获得焦点,没有点击
		stateList.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, drawableNomSel);
		// 第四步:可以点击
		stateList.addState(new int[] { android.R.attr.state_enabled },
				drawableNomSel);
		// 第五步:不可用
		stateList.addState(new int[] {}, drawableNotAvailable);
		// For example, enabled and focused skip rows one and two and match row three, which shows
		// the normal image.
		return stateList;
	}
}
