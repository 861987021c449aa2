/*
 * Static lists filled once when the class loads: six help entries and one bank entry that names
 * four banks.
 */
package com.dallanex.quickpay.bean.data;

import com.dallanex.quickpay.bean.BankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助条目（items）和“更多”页面的银行条目（banks）。
 */
public class BankRegistry {

	/** 第5项为用户服务协议，内容由900001取回后填入 */
	public static List items = new ArrayList();

	/**
	 * Raw shared lists, so a change made through either reference is seen by every user.
	 */
	public static List banks = new ArrayList();

	static {
		items.add(new BankInfo("常见问题", "请查看“更多”页面中的常见问题。"));
		items.add(new BankInfo("我想合作", "请查看“更多”页面中的联系方式。"));
		items.add(new BankInfo("关于", "U付一键支付"));
		items.add(new BankInfo("CVN2", "安全码为信用卡背面签名栏数字后三位。", "ump_cvv2_tip"));
		items.add(new BankInfo("短信验证码", "验证码发送至银行预留手机号码。"));
		items.add(new BankInfo("U付用户服务协议", ""));
		banks.add(new BankInfo("中国工商银行、招商银行、广发银行、平安银行"));
	}
}
