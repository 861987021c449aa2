/*
 * Opens the expiry year picker after moving focus to the placeholder field, so the active input's
 * blur handling runs first.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;

class YearPickerClickListener implements OnClickListener {

	final UmpPayElementsInputView view;

	YearPickerClickListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.focusTempEdit.requestFocus();
		view.selectPayDateYear();
	}
}
