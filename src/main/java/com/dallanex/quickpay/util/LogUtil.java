package com.dallanex.quickpay.util;

/**
 * Every method ignores its arguments and returns 0.
 */
public class LogUtil {

	public static int log(String msg){
		return 0;
	}

	public static int log(String tag,String msg){
		return 0;
	}
}
