/*
 * Click handler for a clear button: it empties the one EditText it was built with and leaves any
 * pay info bean value untouched.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

class ClearTextClickListener implements OnClickListener {
	final UmpPayElementsInputView view;
	final EditText edit;

	ClearTextClickListener(UmpPayElementsInputView view, EditText edit) {
		this.view = view;
		this.edit = edit;
	}

	public void onClick(View v) {
		edit.setText("");
	}
}
