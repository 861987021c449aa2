/*
 * Applies a month picked in the expiry dialog. It stores the chosen value and its index in the
 * outer view, logs the choice and closes the dialog.
 */
package com.dallanex.quickpay.layout;

import android.content.DialogInterface;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class MonthSelectListener implements DialogInterface.OnClickListener
{
	final UmpPayElementsInputView outer;
	final String[] month;

	MonthSelectListener(UmpPayElementsInputView view, String[] month)
	{
		outer = view;
		this.month = month;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		outer.isPaySelectMonth = true;
		// An index of -1 means no month was chosen before. The test must run before
		// mDateOfMonthIndex is assigned below, so the pay button is re-evaluated only on the first
		// selection.
		if (-1 == outer.mDateOfMonthIndex)
		{
			outer.changePayButtonStatus();
		}
		/*************************************** 行为分析 ***************************************/
		Analytics.trackEvent(outer.context, PageNames.getPageName(UmpPayElementsInputView.class),
				"10100011", "月", true);
		outer.mCreditDateOfMonth = month[which];
		outer.mDateOfMonthIndex = which;
		// The button shows a fixed "**" rather than the chosen month.
		outer.mCreditCardMonthBtn.setText("**");
		dialog.dismiss();
	}
}
