package com.dallanex.quickpay.layout.values;

/**
 * 字体大小，尺寸，间距
 */
public class DimenValues {
	/*
	 * U付尺寸 1280 * 720 Pixsel
	 * drawable－hdpi 设计稿 WVGA分辨率480x800 dp density:1.5
	 */
	//通用的标题的文字大小
	public static final int ump_size_title = 18;
	//通用的内容大小
	public static final int ump_size_content = 16;
	//通用的其他元素的大小
	public static final int ump_size_content_small = 14;
	
	//按钮字体大小
	public static final int Dallanex_size_btn = 16;
	//标题字体大小
	public static final int Dallanex_size_title = 16;
	//Lable字体大小
	public static final int Dallanex_size_lable = 17;
	//内容字体大小
	public static final int Dallanex_size_content = 15;
	
	/**手机验证 start*/
	//验证字体大小
	public static final int Dallanex_size_link_normal = 16;
	/**
	 * Int sizes such as ump_size_content are passed to TextView.setTextSize(float), which reads
	 * the number as sp, not pixels.
	 */
	public static final int Dallanex_size_link_small = 12;
	//U付协议的字体大小
	public static final int Dallanex_size_procotol_normal = 15;
	public static final int Dallanex_size_procotol_small = 12;
	//输入提示文字的大小
	public static final int Dallanex_size_input_tips = 15;
	/**手机验证 end*/
	
	/*
	 * U付
	 * 尺寸:WVGA分辨率480x800 dp, 密度为1.5 px = dip * 1.5
	 * 风格:风格样式尺寸
	 */
	/** 设计稿密度 */
	public static final float DESIGNSKETCH_DIP = 1.5f; // 设计稿密度

	// 选择银行, 文字尺寸
	public static final float Dallanex_selectBank_tv_tilte = 30/DESIGNSKETCH_DIP;
	/**
	 * Design-sketch pixels divided by DESIGNSKETCH_DIP give dp, e.g. 28 / 1.5 = 18.67. The divisor
	 * is a float, so nothing is truncated or rounded. Callers get fractional values such as 25 /
	 * 1.5 = 16.67. Changing DESIGNSKETCH_DIP rescales every value derived from it at once.
	 */
	public static final float Dallanex_selectBank_tv_content = 28/DESIGNSKETCH_DIP;

	// 选择银行, 文字左边距
	public static final float Dallanex_selectBank_padding_left = 50/DESIGNSKETCH_DIP;

	// 选择银行, item有ICON
	public static final float Dallanex_selectBank_icon_item_height = 84/DESIGNSKETCH_DIP;

	// 选择银行, item无ICON
	public static final float Dallanex_selectBank_item_height = 60/DESIGNSKETCH_DIP;

	// 选择银行, 上下分隔线左右边距
	public static final float Dallanex_selectBank_padding_line_lr = 24/DESIGNSKETCH_DIP;

	// 订单视图, 顶部到AMOUNT, 上边距
	public static final float Dallanex_orderview_padding_top_amount = 34/DESIGNSKETCH_DIP;

	// 订单视图, 左边距
	public static final float Dallanex_orderview_padding_left_order = 35/DESIGNSKETCH_DIP;

	// 订单视图, 顶部到AMOUNT UINT, 上边距
	public static final float Dallanex_orderview_padding_top_amountUint = 20/DESIGNSKETCH_DIP;

	// 订单视图, 底边到hint, 下边距
	public static final float Dallanex_orderview_padding_left_edge = 8/DESIGNSKETCH_DIP;

	// 订单视图, 金额文字尺寸, 
	public static final float Dallanex_orderview_size_amount = 54/DESIGNSKETCH_DIP;

	// 订单视图, 金额单位文字尺寸, 
	public static final float Dallanex_orderview_size_amount_unit = 24/DESIGNSKETCH_DIP;

	// 订单视图,  提示文字尺寸,
	public static final float Dallanex_orderview_size_hint = 22/DESIGNSKETCH_DIP;

	// 标题文字尺寸, 字粗
	public static final int Dallanex_text_header = 22;
	
	/** Edit 高度 */
	public static final float Dallanex_edit_height = 64/DESIGNSKETCH_DIP;
	// FirstInputView, 上边距 
	public static final float Dallanex_firstinputview_cvv2_padding = 26/DESIGNSKETCH_DIP;
	// FirstInputView, 提示文字上边距 
	public static final float Dallanex_firstinputview_hint_padding = 20/DESIGNSKETCH_DIP;
	// FirstInputView, Lable文字尺寸 
	//    收款方名称(标签),银行卡号,重新选卡,验证手机号码
	public static final float Dallanex_firstinputview_size_tv = 25/DESIGNSKETCH_DIP;
	// FirstInputView, CONTENT文字尺寸
	public static final float Dallanex_firstinputview_size_content_tv = 26/DESIGNSKETCH_DIP;
	// FirstInputView, 短信验证编辑框上边距
	public static final float Dallanex_firstinputview_sms_padding = 55/DESIGNSKETCH_DIP;
	// FirstInputView, 尺寸验证上边距
	public static final float Dallanex_firstinputview_vadite_padding = 20/DESIGNSKETCH_DIP;
	//底边到hint,左边距 
	public static final float Dallanex_firstinputview_vadite_month_padding = 10/DESIGNSKETCH_DIP;
	//订单编号数字和订单时间 底边到该线距离
	public static final float Dallanex_firstinputview_deal_padding = 25/DESIGNSKETCH_DIP;
	// FirstInputView, 支付协议按钮上边距
	public static final float Dallanex_firstinputview_deal_btn_padding = 40/DESIGNSKETCH_DIP;
	//支付按钮 上间距
	public static final float Dallanex_firstinputview_pay_padding = 27/DESIGNSKETCH_DIP;
	//支付按钮下到inputelement
	public static final float Dallanex_firstinputview_pay_element_padding = 47/DESIGNSKETCH_DIP;
	//支付卡号，CVV2，短信验证码， 手机号码，姓名，证件框高度
	public static final float Dallanex_firstinputview_input_padding = 10/DESIGNSKETCH_DIP;
	// FirstInputView，手机号码右边距
	public static final float Dallanex_firstinputview_hint_input_padding = 33/DESIGNSKETCH_DIP;
	//验证码按钮宽度
	public static final float Dallanex_firstinputview_width_btn_sms = 165/DESIGNSKETCH_DIP;
}
