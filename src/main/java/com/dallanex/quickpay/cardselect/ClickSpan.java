/*
 * A clickable text span that hands each tap to the listener it was built with and draws its text
 * in the link colour.
 */
package com.dallanex.quickpay.cardselect;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dallanex.quickpay.layout.values.ColorValues;

class ClickSpan extends ClickableSpan {
	final View.OnClickListener listener;
	final PageLayoutView owner;

	ClickSpan(PageLayoutView owner,
			android.view.View.OnClickListener listener) {
		super();
		this.owner = owner;
		this.listener = listener;
	}

	public void onClick(View view) {
		listener.onClick(view);
	}

	@Override
	public void updateDrawState(TextPaint textpaint) {
		// The call to super keeps ClickableSpan's underline before the colour is replaced.
		super.updateDrawState(textpaint);
		textpaint.setColor(ColorValues.Dallanex_color_link);
	}
}
