/*
 * Callback for the card BIN check: one method runs on success, the other receives the failure
 * message.
 */
package com.dallanex.quickpay.layout;

/**
 * 卡BIN校验结果
 */
interface CardBinNetListener {

	void onCardBinNetRightDo();

	void onCardBinNetWrongDo(String msg);
}
