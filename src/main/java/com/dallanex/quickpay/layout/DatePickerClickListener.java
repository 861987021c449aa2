/*
 * Handles clicks on the expiry-date control. Focus first moves to a temporary field, so the
 * previously focused input runs its focus-lost checks, and then month selection opens.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 日期选择点击处理类
 */
final class DatePickerClickListener implements OnClickListener
{
	final UmpPayElementsInputView outer;

	DatePickerClickListener(UmpPayElementsInputView view)
	{
		outer = view;
	}

	@Override
	public void onClick(View v)
	{
		// 将焦点移到临时输入框
		outer.focusTempEdit.requestFocus();
		outer.selectPayDateMonth();
	}
}
