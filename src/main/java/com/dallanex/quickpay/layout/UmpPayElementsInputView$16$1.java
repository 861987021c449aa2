package com.dallanex.quickpay.layout;

class UmpPayElementsInputView$16$1 implements CardBinNetListener {

	final UmpPayElementsInputView$16 handler;
	final String mobileId;

	UmpPayElementsInputView$16$1(UmpPayElementsInputView$16 this$1,
			String mobileId) {
		this.handler = this$1;
		this.mobileId = mobileId;
	}

	public void onCardBinNetWrongDo(String msg) {
		handler.view.cardBinFailedDo(msg);
	}

	public void onCardBinNetRightDo() {
		handler.requestSendSmsCodeNetOp(mobileId);
	}

}
