/*
 * Builds the help-button background as a new StateListDrawable on each call, from two drawables
 * looked up by name. Pressed, with or without focus, shows the focus image. Focused alone and
 * every other state show the normal image, and since enabled is never tested, a disabled view can
 * still show the pressed image.
 */
package com.dallanex.quickpay.layout.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 常见问题button
 */
public class Ump_icon_help {
	private Context context;

	public Ump_icon_help(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取常见问题的按钮
	 * @return
	 */
	public Drawable getump_icon_help(){
		StateListDrawable stateList = new StateListDrawable();
		Drawable drawableClick = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_icon_help_forcus"));
		Drawable drawableNomSel = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_icon_help_normal"));
		// 第一步:获得焦点,点击
		stateList.addState(new int[] { android.R.attr.state_focused,
				android.R.attr.state_pressed }, drawableClick);
		// 第二步:点击
		stateList.addState(new int[] {  android.R.attr.state_pressed }, drawableClick);
		// 第三步:获得焦点
		stateList.addState(new int[] {  android.R.attr.state_focused }, drawableNomSel);
		// 第四步:正常
		stateList.addState(new int[] {}, drawableNomSel);
		
		return stateList;
	}
}
