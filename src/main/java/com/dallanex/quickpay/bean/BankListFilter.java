/*
 * Selects the banks of one card type from a raw list.
 */
package com.dallanex.quickpay.bean;

import java.util.ArrayList;

/**
 * 按卡类型（"0"借记卡，"1"信用卡）筛选银行列表。
 */
public class BankListFilter {

	/** 该类型的银行，没有时返回null */
	public static ArrayList<BankBean> filterByType(ArrayList banks, String cardType) {
		ArrayList<BankBean> result = new ArrayList<BankBean>();
		for (Object bank : banks) {
			// Every element must be a BankBean or the cast throws. A bank with a null card type
			// never matches, and a null cardType argument throws.
			if (cardType.equals(((BankBean) bank).getCardType()))
				result.add((BankBean) bank);
		}
		return result.isEmpty() ? null : result;
	}
}
