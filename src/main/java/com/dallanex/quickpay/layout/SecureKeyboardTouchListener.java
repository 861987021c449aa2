/*
 * Opens the shared SecureKeyboard for the CVV2 and password fields in place of normal input,
 * creating the keyboard lazily on the view at first use. On finger-up it shows the keyboard with
 * the field, 3 for CVV2 or 6 for the password, the list that collects the entries, and a type tag.
 * It returns true for every event, so the field itself never gets the touch.
 */
package com.dallanex.quickpay.layout;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dallanex.quickpay.util.SecureKeyboard;

class SecureKeyboardTouchListener implements OnTouchListener {

	final UmpPayElementsInputView view;

	SecureKeyboardTouchListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public boolean onTouch(View v, MotionEvent evt) {
		int action = evt.getAction();
		if (action == MotionEvent.ACTION_UP) {
			if (v.getId() == view.input_cvv2_edit_id) {
				if (view.Keyborad == null) {
					view.Keyborad = new SecureKeyboard();
				}
				view.Keyborad.show(view.context, view.input_cvv2_edit, 3,
						view.cvv2Info, "cvn2");
			} else if (v.getId() == view.input_password_edit_id) {
				if (view.Keyborad == null) {
					view.Keyborad = new SecureKeyboard();
				}
				view.Keyborad.show(view.context, view.input_password_edit, 6,
						view.passwordInfo, "pin");
			}
		}
		return true;
	}
}
