/*
 * Builds a two-layer background for a wheel popup: a gray gradient with a dark stroke, and a
 * lighter gradient above it. Pixel sizes are computed once from dp in the constructor. The top
 * layer is inset by the stroke width at top and bottom and by padding at the sides, so the outer
 * frame of the bottom layer stays visible around it.
 */
package com.dallanex.quickpay.layout.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.dallanex.quickpay.util.DensityUtil;

/**
 * 滚动轮弹出背景
 */
public class Ump_shape_wheel_bg {

	private int strokeWidth;

	private int padding;

	public Ump_shape_wheel_bg(Context context) {
		strokeWidth = DensityUtil.dip2px(context, 1f);

		padding = DensityUtil.dip2px(context, 4f);
	}

	public Drawable getump_shape_wheel_bg() {

		GradientDrawable bg = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
						0xfff3f3f3, 0xfffdfdfd, 0xfff3f3f3 });
		bg.setShape(GradientDrawable.RECTANGLE);
		bg.setStroke(strokeWidth, 0xff333333);

		GradientDrawable fg = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
						0xfffafafa, 0xffffffff, 0xfffafafa });
		fg.setShape(GradientDrawable.RECTANGLE);

		LayerDrawable drawable = new LayerDrawable(new Drawable[] { bg, fg });

		drawable.setLayerInset(0, 0, 0, 0, 0);
		// The top and bottom insets equal the stroke width, so only the stroke shows there; the
		// wider side insets also leave part of the base gradient showing.
		drawable.setLayerInset(1, padding, strokeWidth, padding, strokeWidth);

		return drawable;
	}
}
