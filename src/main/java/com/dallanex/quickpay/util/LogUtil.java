/*
 * Logging entry points whose bodies do nothing. Calls from elsewhere write no output, and logError
 * drops error messages the same way.
 */
package com.dallanex.quickpay.util;

/**
 * Every method ignores its arguments and returns 0.
 */
public class LogUtil {


	/**
	 * 占位方法，始终返回0
	 * @param msg
	 * @return
	 */
	public static int log(String msg){
		return 0;
	}

	/**
	 * 占位方法，始终返回0
	 * @param tag
	 * @param msg
	 * @return
	 */
	public static int log(String tag,String msg){
		return 0;
	}
	
	
	public static int logError(String tag,String msg){
		return 0;
	}

}
