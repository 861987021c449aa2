/*
 * Builds the back icon's background as a new StateListDrawable on each call, from two drawables
 * looked up by name. The rows do not test enabled, so any pressed view shows the focus image and
 * every other state falls through to the normal image.
 */
package com.dallanex.quickpay.layout.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 获取返回按钮
 */
public class Ump_icon_back {

	private Context context;

	public Ump_icon_back(Context context) {
		this.context = context;
	}
	
	/**
	 * 获取返回按钮
	 * @return
	 */
	public Drawable getump_icon_back(){
		StateListDrawable stateList = new StateListDrawable();
		Drawable drawableClick = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_icon_back_forcus"));
		Drawable drawableNomSel = this.context.getResources().getDrawable(
				ResourceHelper.getDrawableId(this.context,
						"ump_icon_back_normal"));
		// 第一步:获得焦点,点击
		stateList.addState(new int[] { android.R.attr.state_focused,
				android.R.attr.state_pressed }, drawableClick);
		// 第二步:点击
		stateList.addState(new int[] {  android.R.attr.state_pressed }, drawableClick);
		// 第三步:获得焦点
		stateList.addState(new int[] {  android.R.attr.state_focused }, drawableNomSel);
		// 第四步:正常
		stateList.addState(new int[] {}, drawableNomSel);
		
		// Order matters: the empty row must stay last, because it matches every state.
		return stateList;
	}
	
}
