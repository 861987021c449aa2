/*
 * Applies one of four fixed text styles to a TextView. Each style code is turned into a color from
 * ColorValues and a size from DimenValues: the plain styles use 16 and the small styles use 14, in
 * the scaled units of setTextSize(float). No style state is stored.
 */
package com.dallanex.quickpay.layout.values;

import android.widget.TextView;

/**
 * 定义风格，主要功能就是调用参数，不做风格切换
 */
public class StyleValues {
	// 白色字体
	public static final int ump_contentWhite = 0x0001;
	// 黑色字体
	public static final int ump_contentBlack = 0x0002;
	//小字体 白
	public static final int ump_contentWhite_small = 0x0003;
	//小字体 黑
	public static final int ump_contentBlack_small = 0x0004;
	/**
	 * 统一风格设定, 设置风格
	 * 
	 * @param style
	 *            ump_contentWhite, ump_contentBlack, ump_contentWhite_small, ump_contentBlack_small
	 * @param v
	 */
	public static void setTextStyle(int style, TextView v) {
		// The view is used only in the four matching cases, so it must be non-null there.
		switch (style) {
		case ump_contentWhite:
			// 字体颜色, 字号
			v.setTextColor(ColorValues.ump_color_white);
			v.setTextSize(DimenValues.ump_size_content);
			break;
		case ump_contentBlack:
			v.setTextColor(ColorValues.ump_color_black);
			v.setTextSize(DimenValues.ump_size_content);
			break;
		case ump_contentWhite_small:
			// 字体颜色, 字号
			v.setTextColor(ColorValues.ump_color_white);
			v.setTextSize(DimenValues.ump_size_content_small);
			break;
		case ump_contentBlack_small:
			v.setTextColor(ColorValues.ump_color_black);
			v.setTextSize(DimenValues.ump_size_content_small);
			break;
		// Any other code, including 0, leaves the view untouched.
		default:
			break;
		}
	}
}
