package com.dallanex.quickpay.util;

/**
 * Every method ignores its arguments and returns 0.
 */
public class Placeholders {


	/**
	 * 占位方法，始终返回0
	 * @param code
	 * @return
	 */
	public static int stubValue(String code){
		return 0;
	}

	/**
	 * 占位方法，始终返回0
	 * @param code
	 * @param password
	 * @return
	 */
	public static int stubCompare(String code,String password){
		return 0;
	}
	
	
	public static int stubCompareOther(String code,String password){
		return 0;
	}

}
