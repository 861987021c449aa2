/*
 * Holds the form view so that ProtocolLinkViewCallback can reach its context.
 */
package com.dallanex.quickpay.layout;

class ProtocolLinkHandler {

	final UmpPayElementsInputView view;

	ProtocolLinkHandler(UmpPayElementsInputView view) {
		this.view = view;
	}
}
