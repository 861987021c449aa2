/*
 * Orders banks with ItemComparator.
 */
package com.dallanex.quickpay.cardselect;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 按排序字段排列银行，排序字段相同（首字符相同）的银行相邻。
 */
class BankSorter {

	static ArrayList sort(ArrayList banks) {
		// Sorts a copy, so the caller's list keeps its original order.
		ArrayList sorted = new ArrayList(banks);
		Collections.sort(sorted, new ItemComparator());
		return sorted;
	}
}
