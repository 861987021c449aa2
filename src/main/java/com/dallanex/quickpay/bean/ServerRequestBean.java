/*
 * Collects init request fields in a LinkedHashMap and renders them with TextFormatter.joinParams.
 * The output order is the order each key was first set. A repeated setter call replaces the value
 * without moving the key.
 */
package com.dallanex.quickpay.bean;

import com.dallanex.quickpay.util.TextFormatter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 初始化请求（104001/104009）的字段；toString() 给出 "k=v&k=v&"，空值不出现。
 */
public class ServerRequestBean {

	/**
	 * One entry per field name, so each request carries at most one value for any key.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	public void setCardType(String cardType) {
		params.put("cardType", cardType);
	}

	public void setCommand(String command) {
		params.put("command", command);
	}

	public void setExtra(String extra) {
		params.put("extra", extra);
	}

	public void setImei(String imei) {
		params.put("imei", imei);
	}

	public void setMacAddress(String macAddress) {
		params.put("macAddress", macAddress);
	}

	public void setMerCustId(String merCustId) {
		params.put("merCustId", merCustId);
	}

	public void setMerId(String merId) {
		params.put("merId", merId);
	}

	public void setModel(String model) {
		params.put("model", model);
	}

	public void setNetworkType(String networkType) {
		params.put("networkType", networkType);
	}

	public void setOsVersion(String osVersion) {
		params.put("osVersion", osVersion);
	}

	public void setPlatform(String platform) {
		params.put("platform", platform);
	}

	public void setServiceCode(String serviceCode) {
		params.put("serviceCode", serviceCode);
	}

	public void setShortBankName(String shortBankName) {
		params.put("shortBankName", shortBankName);
	}

	public void setSignInfo(String signInfo) {
		params.put("signInfo", signInfo);
	}

	public void setTerminalId(String terminalId) {
		params.put("terminalId", terminalId);
	}

	public void setTradeNo(String tradeNo) {
		params.put("tradeNo", tradeNo);
	}

	public void setUmpVer(String umpVer) {
		params.put("umpVer", umpVer);
	}

	public void setUpopVer(String upopVer) {
		params.put("upopVer", upopVer);
	}

	public void setVersion(String version) {
		params.put("version", version);
	}

	@Override
	public String toString() {
		// For example, setCommand("104001") then setVersion("1") gives command=104001&version=1&.
		// Keys that were never set do not appear at all.
		return TextFormatter.joinParams(params);
	}
}
