/*
 * Records an analytics event carrying the bank name whenever a bank row is clicked.
 */
package com.dallanex.quickpay.cardselect;

import android.view.View;
import android.widget.AdapterView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.bean.BankBean;

class ItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final CardListAdapter adapter;
	final CardSelectView owner;

	ItemClickListener(CardSelectView owner, CardListAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The cast needs the row's data to be a BankBean. Rows the adapter marks as not enabled
		// produce no clicks.
		BankBean bank = (BankBean) adapter.getItemValue(position);
		Analytics.trackEvent(owner.dallanexActivity, PageNames
				.getPageName(com.dallanex.quickpay.cardselect.CardSelectView.class), "10100002",
				bank.getBankName(), true);
	}
}
