/*
 * Bridges the BIN check back to GetSmsCodeClickListener. A failure goes to the form's
 * cardBinFailedDo; a success sends the SMS request for the mobile number captured at click time.
 */
package com.dallanex.quickpay.layout;

class SmsCardBinListener implements CardBinNetListener {

	final GetSmsCodeClickListener handler;
	final String mobileId;

	SmsCardBinListener(GetSmsCodeClickListener handler,
			String mobileId) {
		this.handler = handler;
		this.mobileId = mobileId;
	}

	public void onCardBinNetWrongDo(String msg) {
		handler.view.cardBinFailedDo(msg);
	}

	public void onCardBinNetRightDo() {
		handler.requestSendSmsCodeNetOp(mobileId);
	}

}
