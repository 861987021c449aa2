/*
 * Builds the highlight for the selected wheel row: one vertical gradient with a 1dp border. Alpha
 * 0x70 keeps both partly see-through over the wheel underneath.
 */
package com.dallanex.quickpay.layout.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dallanex.quickpay.util.DensityUtil;

/**
 * 滚动轮选中背景
 */
public class Ump_shape_wheel_val {

	private int strokeWidth;

	public Ump_shape_wheel_val(Context context) {
		strokeWidth = DensityUtil.dip2px(context, 1f);
	}

	public Drawable getump_shape_wheel_val() {
		GradientDrawable drawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
						0x70222222, 0x70222222, 0x70eeeeee });
		drawable.setStroke(strokeWidth, 0x70333333);
		return drawable;
	}
}
