package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;

class UmpPayElementsInputView$3 implements OnClickListener {

	final UmpPayElementsInputView view;

	UmpPayElementsInputView$3(UmpPayElementsInputView this$0) {
		this.view = this$0;
	}

	@Override
	public void onClick(View v) {
		view.focusTempEdit.requestFocus();
		view.selectPayDateYear();
	}
}
