/*
 * Builds Android state-dependent visuals: the int constructor builds a text ColorStateList, and
 * the String constructor builds a background StateListDrawable from two drawables found by name
 * through ResourceHelper. Each constructor fills only its own field, so the getter for the other
 * one returns null. The context is kept for subclasses.
 */
package com.dallanex.quickpay.layout.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 基本按钮和文本
 */
public abstract class UmpBaseBtn {

	private StateListDrawable stateList;
	private ColorStateList colorList;
	protected Context context;

	/**
	 * 得到一个文本颜色
	 * @param context
	 * @param intcolor  正常状态下文本的颜色
	 * @param intcolorSelected 按下, 获得焦点时的颜色
	 * @param deactive 不可用
	 */

	public UmpBaseBtn(Context context, int intcolor,
			int intcolorSelected, int deactive) {
		this.context = context;
		// Entry i of colorValue goes with row i of stateValue, and the first row that matches
		// wins; for example, enabled and focused matches row 1 and gets the selected color, while
		// an empty state set reaches only row 4 and gets deactive.
		int[] colorValue = { intcolorSelected, intcolorSelected, intcolor,
				intcolorSelected, deactive };
		int[][] stateValue = new int[5][];
		stateValue[0] = new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled };
		stateValue[1] = new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused };
		stateValue[2] = new int[] { android.R.attr.state_enabled };
		stateValue[3] = new int[] { android.R.attr.state_focused };
		stateValue[4] = new int[] {};
		this.colorList = new ColorStateList(stateValue, colorValue);
		
	}


	/**
	 * 得到一个按钮
	 * @param context
	 * @param unpressed 正常状态的背景
	 * @param pressed 按下的背景
	 */
	public UmpBaseBtn(Context context, String unpressed, String pressed) {
		this.context = context;
		this.stateList = new StateListDrawable();
		Drawable dra = context.getResources().getDrawable(
				ResourceHelper.getDrawableId(context, unpressed));
		Drawable draPressed = context.getResources().getDrawable(
				ResourceHelper.getDrawableId(context, pressed));
		// Pressed is checked before focused, and both use the pressed image; no row here covers a
		// state set without pressed, focused or enabled.
		this.stateList.addState(
				new int[] { android.R.attr.state_pressed }, draPressed);
		this.stateList.addState(
				new int[] { android.R.attr.state_focused }, draPressed);
		this.stateList.addState(
				new int[] { android.R.attr.state_enabled }, dra);
	}
	
	public ColorStateList getColorList() {
		return colorList;
	}
	
	public Drawable getBtn() {
		return stateList;
	}

}
