package com.dallanex.quickpay;

/** 
 * 此类:有关枚举类型的定义
 */

public enum RequestType {PAY,SIGN}
