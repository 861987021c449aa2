/*
 * Immutable result of one card BIN lookup: bank id, card type and bank name, all set in the
 * constructor.
 */
package com.dallanex.quickpay.bean;

/**
 * 一个卡号的卡BIN校验结果。
 */
public class CardBinInfo {

	private String bankId;
	private String cardType;
	private String bankName;

	public CardBinInfo(String bankId, String cardType, String bankName) {
		this.bankId = bankId;
		this.cardType = cardType;
		this.bankName = bankName;
	}

	public String getBankId() {
		return bankId;
	}

	public String getCardType() {
		return cardType;
	}
}
