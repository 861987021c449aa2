package com.dallanex.quickpay.layout;

class ProtocolLinkHandler {

	final UmpPayElementsInputView view;

	ProtocolLinkHandler(UmpPayElementsInputView this$0) {
		this.view = this$0;
	}
}
