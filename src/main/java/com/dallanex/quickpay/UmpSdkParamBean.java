/*
 * Serializable carrier of launch parameters from DallanexQuickPay to DallanexActivity. The
 * activity reads tradeNo, requestType and the card fields to choose payment or sign validation,
 * and reads or replaces payInfoBean. The constructor starts payInfoBean as an empty object, though
 * setPayInfoBean can store null over it.
 */
package com.dallanex.quickpay;

import com.dallanex.quickpay.bean.BankBean;

import java.io.Serializable;

/**
 * 此类:DallanexActivity入参类
 */

public class UmpSdkParamBean implements Serializable{
	
	/** 
	 * 用于描述序列化类的属性和类型的版本信息
	 * 作用是使旧版本的对象结构能兼容新版本的对象结构
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This bean is passed to DallanexActivity as the Serializable extra "payparambean", so every
	 * field type here must itself be serializable.
	 */
	private String merId; // 商户号
	private String merCustId; // 用户名
	private String signInfo; // 签约信息
	/**
	 * Left null by requestSign; its presence is what makes DallanexActivity treat a launch as a
	 * payment.
	 */
	private String tradeNo; // 交易流水号
	/**
	 * Stored as given; DallanexActivity upper-cases its own copy.
	 */
	private String shortBankName; // 银行卡短代码
	private BankBean bankBean;
	private String cardType; // 卡种类型：1-信用卡 0-借记卡
	/**
	 * DallanexActivity reads this only when tradeNo is missing; SIGN then allows the launch.
	 */
	private RequestType requestType; // 请求类型：sign签约/pay支付
	private UmpPayInfoBean payInfoBean; // 支付要素
	/**
	 * When true, checkCurrentPayTypeParams skips the merCustId check.
	 */
	private boolean isAonymnPay = false; // 客户端需要进行的业务类型，匿名支付为true，已绑卡用户支付为false，默认为false
	
	public UmpSdkParamBean() {payInfoBean = new UmpPayInfoBean();}

	public RequestType getRequestType() {
		return requestType;
	}
	
	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}
	
	public String getMerId() {
		return merId;
	}
	
	public void setMerId(String merId) {
		this.merId = merId;
	}
	
	public String getSignInfo() {
		return signInfo;
	}
	
	public void setSignInfo(String signInfo) {
		this.signInfo = signInfo;
	}
	
	public BankBean getBankBean() {
		return bankBean;
	}
	
	public void setBankBean(BankBean bankBean) {
		this.bankBean = bankBean;
	}
	
	public String getCardType() {
		return cardType;
	}
	
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public boolean isAonymnPay() {
		return isAonymnPay;
	}

	public void setAonymnPay(boolean isAonymnPay) {
		this.isAonymnPay = isAonymnPay;
	}

	public String getTradeNo() {
		return tradeNo;
	}
	
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	
	public String getMerCustId() {
		return merCustId;
	}
	
	public void setMerCustId(String merCustId) {
		this.merCustId = merCustId;
	}
	
    public UmpPayInfoBean getPayInfoBean() {
		return payInfoBean;
	}
    
	public void setPayInfoBean(UmpPayInfoBean payInfoBean) {
		this.payInfoBean = payInfoBean;
	}
	
	public String getShortBankName() {
		return shortBankName;
	}
	
	public void setShortBankName(String shortBankName) {
		this.shortBankName = shortBankName;
	}
	
	public boolean checkCurrentPayTypeParams(){
	    if(!isAonymnPay && !checkMerCustId(merCustId)){
	        return false;
	    }
	    
	    if (payInfoBean != null) {

            
        }
	    
        return true;
	}
	
	public static boolean checkMerCustId(String merCustId){
        return true;
	}
	
}
