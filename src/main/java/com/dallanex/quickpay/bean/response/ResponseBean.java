/*
 * Immutable holder of the return code, message and extra information of a pay or sign answer, all
 * set in the constructor.
 */
package com.dallanex.quickpay.bean.response;

/**
 * 支付、签约应答的公共字段。
 */
public class ResponseBean {

	private String retCode;
	private String retMsg;
	private String extraInfo;

	public ResponseBean(String retCode, String retMsg, String extraInfo) {
		this.retCode = retCode;
		this.retMsg = retMsg;
		this.extraInfo = extraInfo;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
}
