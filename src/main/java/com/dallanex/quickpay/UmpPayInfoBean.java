/*
 * Serializable holder of payment details that the merchant presets and passes to DallanexQuickPay.
 * Each field is a plain getter and setter pair. All fields start as null except editFlag.
 */
package com.dallanex.quickpay;

import java.io.Serializable;

/**
 * 商户预先传入的支付要素（持卡人、卡号、证件号、手机号）和可否修改（editFlag："0"不可改，"1"可改）。
 */
public class UmpPayInfoBean implements Serializable {

	/**
	 * A fixed version keeps serialized copies readable across builds as long as the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;

	private String cardHolder;
	private String cardNo;
	private String identityCode;
	private String mobileId;
	private String editFlag = ""; // 未传入时为空，与"1"一样可改

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getIdentityCode() {
		return identityCode;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}

	public String getMobileId() {
		return mobileId;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public String getEditFlag() {
		return editFlag;
	}

	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}
}
