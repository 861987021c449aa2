package com.dallanex.quickpay.cardselect;

import android.view.View;
import android.widget.AdapterView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.bean.BankBean;

/**
 * Logs the tapped bank; it does not change the selection.
 */
class ItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final CardListAdapter adapter;
	final CardSelectView owner;

	ItemClickListener(CardSelectView view, CardListAdapter cardlistadapter) {
		owner = view;
		adapter = cardlistadapter;
	}

	public void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The position must hold a bank row. Rows that are not selectable are kept from clicks by
		// isEnabled.
		BankBean bankbean = (BankBean) adapter.getItemValue(i);
		Analytics.trackEvent(owner.activity2, PageNames
				.getPageName(com.dallanex.quickpay.cardselect.CardSelectView.class), "10100002",
				bankbean.getName(), true);
	}
}
