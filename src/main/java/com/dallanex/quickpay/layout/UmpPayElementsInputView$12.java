package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class UmpPayElementsInputView$12 implements OnClickListener {
	final UmpPayElementsInputView view;
	final EditText edit;

	UmpPayElementsInputView$12(UmpPayElementsInputView this$0, EditText edit) {
		this.view = this$0;
		this.edit = edit;
	}

	public void onClick(View v) {
		edit.setText("");
	}
}
