/*
 * ARGB colour constants for the payment screens, grouped by screen area; the top byte 0xff makes
 * each one fully opaque.
 */
package com.dallanex.quickpay.layout.values;

/**
 * 颜色值（ARGB）
 */
public class ColorValues {
	// 通用
	public static final int ump_color_black = 0xff000000;
	/**
	 * Same value as the button colour below.
	 */
	public static final int ump_color_white = 0xffffffff;
	public static final int ump_color_prompt = 0xff983200;

	// 按钮、标题、标签、内容、提示、链接
	public static final int Dallanex_color_btn = 0xffffffff;
	public static final int Dallanex_color_title = 0xff222222;
	/**
	 * Same value as the select-bank content colour and the more-page title colour.
	 */
	public static final int Dallanex_color_lable = 0xff333333;
	public static final int Dallanex_color_content = 0xff666666;
	public static final int Dallanex_color_text_hint = 0xffaaaaaa;
	public static final int Dallanex_color_link = 0xff1e6ec8;
	public static final int Dallanex_color_text_bankname = 0xff555555;

	// 选择银行
	public static final int Dallanex_selectBank_color_tv_tilte = 0xff888888;
	public static final int Dallanex_selectBank_color_tv_content = 0xff333333;
	/**
	 * Same value as the link colour above.
	 */
	public static final int ump_color_selectbank_blue = 0xff1e6ec8;
	public static final int ump_color_selectbank_gray = 0xff999999;

	// 更多页面
	public static final int ump_color_more_title = 0xff333333;
	public static final int ump_color_more_content = 0xff777777;

	// 短信验证码按钮：正常、按下、不可用
	public static final int ump_color_smsbtn_normal = 0xffe58a12;
	public static final int ump_color_smsbtn_focus = 0xffb5650a;
	public static final int ump_color_smsbtn_disable = 0xff848584;
}
