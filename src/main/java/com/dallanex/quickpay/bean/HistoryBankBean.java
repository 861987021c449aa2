/*
 * Declares a type with no members.
 */
package com.dallanex.quickpay.bean;

public class HistoryBankBean {
}
