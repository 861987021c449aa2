/*
 * Read-only view of one init answer. Every getter looks up its key in the answer map given to the
 * constructor and returns null when the key is missing. The bank list is kept alongside the map.
 */
package com.dallanex.quickpay.bean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 初始化（104001/104009）应答：结果、终端号、配置版本、订单、商户和银行。
 * 各项取自应答中同名的元素（结果码为retCode，结果描述为retMsg）。
 */
public class InitEntity {

	private Map<String, String> answer;
	private ArrayList<BankBean> bankList;

	/**
	 * The map and list are stored as given, not copied, so later changes to them show through the
	 * getters.
	 */
	public InitEntity(Map<String, String> answer, ArrayList<BankBean> bankList) {
		this.answer = answer;
		this.bankList = bankList;
	}

	/** 应答只给一家银行（bankName、bankCode）时为空列表 */
	public ArrayList<BankBean> getBankList() {
		return bankList;
	}

	/**
	 * No check is made here. Callers receive the raw retCode string, or null when the answer has
	 * none.
	 */
	public String getResultCode() {
		return answer.get("retCode");
	}

	public String getResultMessage() {
		return answer.get("retMsg");
	}

	public String getTerminalId() {
		return answer.get("terminalId");
	}

	public String getUmpSeq() {
		return answer.get("umpSeq");
	}

	public String getUmpVer() {
		return answer.get("umpVer");
	}

	public String getUpopSeq() {
		return answer.get("upopSeq");
	}

	public String getUpopVer() {
		return answer.get("upopVer");
	}

	public String getEndpoint() {
		return answer.get("endpoint");
	}

	public String getSessionId() {
		return answer.get("sessionId");
	}

	public String getOrderId() {
		return answer.get("orderId");
	}

	public String getAmount() {
		return answer.get("amount");
	}

	public String getOrderTime() {
		return answer.get("orderTime");
	}

	public String getOrderDesc() {
		return answer.get("orderDesc");
	}

	public String getGoodsName() {
		return answer.get("goodsName");
	}

	public String getMerchantId() {
		return answer.get("merchantId");
	}

	public String getMerchantName() {
		return answer.get("merchantName");
	}

	public String getProviderName() {
		return answer.get("providerName");
	}

	public String getBankName() {
		return answer.get("bankName");
	}

	public String getBankCode() {
		return answer.get("bankCode");
	}
}
