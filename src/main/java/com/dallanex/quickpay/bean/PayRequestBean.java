/*
 * Collects pay and sign request fields in a LinkedHashMap and renders them through
 * TextFormatter.joinParams. Keys appear in the order their setters were first called. Calling a
 * setter again replaces the value but keeps the key's position.
 */
package com.dallanex.quickpay.bean;

import com.dallanex.quickpay.util.TextFormatter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付（104004）和签约（104008）请求的字段；toString() 给出 "k=v&k=v&"，空值不出现。
 */
public class PayRequestBean {

	/**
	 * Keyed by field name. A setter given null still stores its key, and joinParams decides which
	 * entries to leave out.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public void setCardHolder(String cardHolder) {
		params.put("cardHolder", cardHolder);
	}

	public void setCardNo(String cardNo) {
		params.put("cardNo", cardNo);
	}

	public void setCardType(String cardType) {
		params.put("cardType", cardType);
	}

	public void setCvv2(String cvv2) {
		params.put("cvv2", cvv2);
	}

	public void setIdentityCode(String identityCode) {
		params.put("identityCode", identityCode);
	}

	public void setIdentityType(String identityType) {
		params.put("identityType", identityType);
	}

	public void setMerCustId(String merCustId) {
		params.put("merCustId", merCustId);
	}

	public void setMobileId(String mobileId) {
		params.put("mobileId", mobileId);
	}

	public void setPassword(String password) {
		params.put("password", password);
	}

	public void setProtocolAgreed(String protocolAgreed) {
		params.put("protocolAgreed", protocolAgreed);
	}

	public void setRegTrace(String regTrace) {
		params.put("regTrace", regTrace);
	}

	public void setServiceType(String serviceType) {
		params.put("serviceType", serviceType);
	}

	public void setSessionId(String sessionId) {
		params.put("sessionId", sessionId);
	}

	public void setSmsCode(String smsCode) {
		params.put("smsCode", smsCode);
	}

	public void setTradeNo(String tradeNo) {
		params.put("tradeNo", tradeNo);
	}

	public void setValidity(String validity) {
		params.put("validity", validity);
	}

	@Override
	public String toString() {
		// For example, setTradeNo("T1") then setMerCustId("c") gives tradeNo=T1&merCustId=c&, with
		// the trailing & kept.
		return TextFormatter.joinParams(params);
	}
}
