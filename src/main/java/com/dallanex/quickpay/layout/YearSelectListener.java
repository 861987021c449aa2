/*
 * Applies a year picked in the expiry dialog. It stores the value and its index in the outer view,
 * logs the choice and closes the dialog.
 */
package com.dallanex.quickpay.layout;

import android.content.DialogInterface;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class YearSelectListener implements DialogInterface.OnClickListener
{
	final UmpPayElementsInputView outer;
	final String[] years;

	YearSelectListener(UmpPayElementsInputView view, String[] years)
	{
		outer = view;
		this.years = years;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		outer.isPaySelectYear = true;
		// An index of -1 means no year was picked yet. Only this first selection re-evaluates the
		// pay button, so the test must come before mDateOfYearIndex is assigned.
		if (-1 == outer.mDateOfYearIndex)
		{
			outer.changePayButtonStatus();
		}
		/*************************************** 行为分析 ***************************************/
		Analytics.trackEvent(outer.context, PageNames.getPageName(UmpPayElementsInputView.class),
				"10100011", "年", true);
		// 记录所选年份的后两位
		outer.mCreditDateOfYear = years[which].substring(2);
		// substring(2) requires each entry to have at least two characters, or it throws.
		outer.mDateOfYearIndex = which;
		// The button shows a fixed "**" rather than the chosen year.
		outer.mCreditCardYearBtn.setText("**");
		dialog.dismiss();
	}
}
