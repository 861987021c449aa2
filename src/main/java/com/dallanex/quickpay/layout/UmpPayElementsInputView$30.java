package com.dallanex.quickpay.layout;

class UmpPayElementsInputView$30 {

	final UmpPayElementsInputView view;

	UmpPayElementsInputView$30(UmpPayElementsInputView this$0) {
		this.view = this$0;
	}
}
