package com.dallanex.quickpay.layout;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class UmpPayElementsInputView$17 implements OnClickListener {
	final UmpPayElementsInputView view;

	UmpPayElementsInputView$17(UmpPayElementsInputView this$0) {
		this.view = this$0;
	}

	public void onClick(DialogInterface dialog, int which) {
		view.checkBox.setChecked(true);
		view.httpController.showLoading("正在签约...");
		view.confirmPayDo();
	}
}
