/*
 * Serializable bank entry with code, name, card type and sort key. BankListFilter selects entries
 * by card type. getIconId finds the drawable named after a bank code.
 */
package com.dallanex.quickpay.bean;

import android.content.Context;

import com.dallanex.quickpay.util.ResourceHelper;

import java.io.Serializable;

/**
 * 初始化应答银行列表中的一家银行。银行代码如B007。
 */
public class BankBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankCode;
	private String bankName;
	private String cardType; // 0-借记卡 1-信用卡
	private String sortKey; // 未列为热门的银行按它的首字符分组

	/** "ump_" + 小写银行代码的图标，没有时为0 */
	public static int getIconId(Context context, String code) {
		// For example, code B007 looks up the drawable ump_b007. A null code throws
		// NullPointerException.
		return ResourceHelper.getDrawableId(context, "ump_" + code.toLowerCase());
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
