/*
 * Plain holder of five integer cell identifiers, set and read directly as public fields with no
 * checks.
 */
package com.dallanex.settings;

/**
 * Serving cell as read by Utils.getCellInfo.
 */
public class CellInfo {

	public int operatorCode;
	public int mcc;
	public int mnc;
	public int lac;
	public int cid;
}
