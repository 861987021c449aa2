/*
 * Passes every tab click to the owning CardSelectView, which restyles the tabs and swaps adapters.
 */
package com.dallanex.quickpay.cardselect;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final CardSelectView owner;

	TitleClickListener(CardSelectView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onTabSelected(view);
	}
}
