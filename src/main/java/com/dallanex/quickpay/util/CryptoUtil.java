package com.dallanex.quickpay.util;

/**
 * Card-number encryption for the SMS request; same job as Encryptor.
 */
public class CryptoUtil
{
	public static String encrypt(String cardNo, String key)
	{
		return Encryptor.encrypt(cardNo, key);
	}
}
