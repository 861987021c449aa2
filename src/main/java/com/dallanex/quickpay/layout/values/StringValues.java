/*
 * Holds the user-facing text of the payment flow as constants, and gathers them in one place so
 * wording can be changed here. Because it is an interface, each field is implicitly public static
 * final and is inlined at compile time. One int, PHONE_NUMBER_LENGTH, sets the required phone
 * length that ump_orderinfo_phonenumber_length states in words.
 */
package com.dallanex.quickpay.layout.values;

/**
 * 字符串
 * tip：统一统一采用这个类中的字段，有利于更改之类的  
 */
public interface StringValues {
	public static final String ump_welcome_loading="正在进入安全支付,请稍候";
	//下单成功后，订单编号下面的标题 
	public static final String ump_text_orderinfo_no="订单编号：";
	//下单成功后，订单日期的标题 
	public static final String ump_text_orderinfo_time="订单时间：";
	//下单成功后，显示商品描述标题
	public static final String ump_text_details_label="订单描述：";
	//下单成功后，显示商品价格标题
	public static final String ump_text_amount_label="消费金额：";
	/**
	 * Same text as LOCALBANK; the two constants are separate, so editing one does not change the
	 * other.
	 */
	public static final String ump_creditquick_content_03 ="其他地方银行";
	//下单成功之后，弹出手机需要输入为11位的提示，点击确定按钮
	public static final String ump_mobile_btn="确定";
	//下单成功之后，弹出手机为11位的提示
	public static final String ump_orderinfo_phonenumber_length="请输入11位手机号码";
	//下单成功之后获取手机验证码的弹出的提示一分钟内只能获取一次
	public static final String ump_orderinfo_sms_time="同一笔交易一分钟内只能获取一次验证码";
	
	/**
	 * Label for the merchant name on the order screen.
	 */
	public static final String ump_text_username="商户名称：";
	/**显示付款的商品名称标题*/
	public static final String ump_text_goodsname="商品名称：";
	/**点击确认按钮，出现的订单确认的提示语句信息*/
	public static final String ump_confirm_cardid_null="请输入正确的卡号";
	/**
	 * Shown when the security code fails the confirm check.
	 */
	public static final String ump_confirm_cvn2_null="请输入正确的安全码";
	/**
	 * Shown when the chosen card expiry date fails the confirm check.
	 */
	public static final String ump_confirm_valid_null="请选择正确的卡有效期";
	public static final String ump_confirm_help_text="如何查看?";
	public static final String POTOCOL_TEXT_HELP="U付用户服务协议";
	public static final String ump_confirm_valid_date_error="有效期错误";
	/**
	 * The three keypad labels are backspace, clear and finish.
	 */
	public static final String ump_confirm_keypad_backspace="退格";
	public static final String ump_confirm_keypad_clear="清空";
	public static final String ump_confirm_keypad_finish="完成";
	/** 支付结果页面 */
	public static final String ump_result_failure_title="支付失败";
	/** 设置失败的值 */
	public static final String ump_result_failure_content="该笔订单支付失败！";
	//返回
	public static final String ump_result_back_app="返        回";
	//重新支付
	public static final String ump_result_back_confirm="重新支付";
	/**
	 * 选择更多银行，卡标签
	 */
	/*其他地方银行*/
	public static final String LOCALBANK = "其他地方银行";
	/**
	 * Same text as POTOCOL_TEXT_HELP, but separate, so wording changes must be made in both.
	 */
	public static final String POTOCOL_TEXT = "U付用户服务协议";
	/**
	 * Consent question that goes with the agreement link text above.
	 */
	public static final String POTOCOL_TEXT_LABEL = "您是否同意并已阅读U付用户服务协议？";
	// 选择卡页面, 更换卡
	public static final String CHANGE_CARD = "换张卡>";
	// 信用卡卡号
	public static final String CARDID_CREDIT_HINT = "信用卡卡号";
	// 借记卡卡号
	public static final String CARDID_DEBIT_HINT = "储蓄卡卡号";
	/*卡有效期的hint*/
	public static final String INDATE = "卡正面有效期，如：06/15";
	/**
	 * Short placeholder; INDATE above is the longer explanation with an example format.
	 */
	public static final String INDATE_HINT = "有效期";

	/**
	 * 获取CVV2的提示
	 */
	public static final String CVV2 = "卡背面签名栏末尾3位数字";
	/**
	 * Short placeholder that goes with the longer CVV2 explanation above.
	 */
	public static final String CVV2_HINT = "安全码";

	/** 密码标签 */
	public static final String PASSWORD_LABLE = "密码:";
	/**
	 * Placeholder that goes with PASSWORD_LABLE.
	 */
	public static final String PASSWORD_HINT = "密码";
	
	/** FIRST_INPUT_VIEW 常见问题提示语 */
	//如何查看
	public static final String LINK_HELP = "如何查看各项信息?";
	/** 身份标签(后四位) */
	public static final String IDENTITY_LAST_FOUR_LABLE = "身份证号的后四位:";
	/**
	 * Placeholder that goes with IDENTITY_LAST_FOUR_LABLE.
	 */
	public static final String IDENTITY_LAST_FOUR_HINT = "请输入您身份证号的后四位";

	/** 姓名标签 */
	public static final String NAME_LABLE = "姓名:";
	/**
	 * Placeholder that goes with NAME_LABLE.
	 */
	public static final String NAME_HINT = "持卡人姓名";

	// 身份证号码标签
	public static final String IDENTITY_LABLE = "身份证号码:";
	/**
	 * Placeholder that goes with IDENTITY_LABLE.
	 */
	public static final String IDENTITY_HINT = "持卡人身份证号码";

	/** U--付 验证手机号码部分 */
	// 验证手机号码
	public static final String SMS_CHECK_TITLE = "验证手机号码";
	/** 手机号码 */
	public static final String SMS_PHONE_HINT = "银行预留手机号码";
	/** 验证输入错误提示信息 */
	public static final String INPUT_ELEMENTS_ERROR = "输入错误，请重新输入";
	// 获取
	public static final String SMS_BUTTON_TEXT = "获  取";
	//验证
	public static final String SMS_CODE_VERIFY_TEXT = "验证";
	// "请填写您开卡时银行预留的手机号码"
	public static final String SMS_LABLE_TEXT = "请填写您开卡时银行预留的手机号码";

	//支    付 开    通  请确认使用本人银行卡
	public static final String CONFRIM = "支    付";
	/**
	 * The inner spaces spread the two characters wider, as in CONFRIM and ump_result_back_app, so
	 * keep them when editing.
	 */
	public static final String SING = "开    通";
	/**
	 * Warning that the bank card used must belong to the user.
	 */
	public static final String WARN = "请确认使用本人银行卡";
	
/*	错误提示语部分*/
	public static final String TIME_OUT_ERROR = "";
	public static final String LINK_HELP_TEXTVIEW = "填写支付信息";
	/**
	 * Message shown when placing the order fails.
	 */
	public static final String GET_ORDER_ERROR = "下订单失败！";
	/**
	 * Message shown when the user cancels payment.
	 */
	public static final String RESULTCANCEL = "用户取消支付。";
	
	/** 银行卡标签验证码三个字 */
	public static final String PHONE_PRESTR = "验证码：";
	/** 银行手机号码的长度要求 */
	public static final int PHONE_NUMBER_LENGTH = 11;
	/** 正在请求下发短信验证码 */
	public static final String PROGRESSHINT_SENDSMS = "正在请求下发短信验证码...";
	/** 正在验证短信验证码 */
	public static final String PROGRESSHINT_CHECKSMS = "正在验证短信验证码...";
}
