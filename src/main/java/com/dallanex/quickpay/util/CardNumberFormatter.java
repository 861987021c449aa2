/*
 * Re-spaces the digits on every edit and moves the caret so that the same number of digits sits
 * before it as before the rewrite.
 */
package com.dallanex.quickpay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号输入时每四位数字加一个空格；含其他字符（如掩码的*）时不处理
 */
public class CardNumberFormatter {

	private EditText editText;

	public CardNumberFormatter(EditText editText) {
		this.editText = editText;
	}

	public TextWatcher createWatcher() {
		return new TextWatcher() {
			// Set while the watcher rewrites the text, because replace calls afterTextChanged
			// again.
			private boolean formatting = false;

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				String digits = s.toString().replace(" ", "");
				if (formatting || !digits.matches("\\d*"))
					return;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length(); i++) {
					if (i > 0 && i % 4 == 0)
						sb.append(' ');
					sb.append(digits.charAt(i));
				}
				// Stops once the text is already grouped, which also ends the second pass that
				// replace triggers.
				if (sb.toString().equals(s.toString()))
					return;
				// 光标前的数字个数不变
				int cursor = Math.max(0, Math.min(editText.getSelectionEnd(), s.length()));
				int before = s.subSequence(0, cursor).toString().replace(" ", "").length();
				formatting = true;
				s.replace(0, s.length(), sb);
				formatting = false;
				// Maps n digits before the caret to n plus one space per full block before the
				// last digit. For example, n = 5 gives 6, just after "1234 5", and n = 4 gives 4,
				// before the space.
				int pos = before == 0 ? 0 : before + (before - 1) / 4;
				editText.setSelection(Math.min(pos, s.length()));
			}
		};
	}
}
