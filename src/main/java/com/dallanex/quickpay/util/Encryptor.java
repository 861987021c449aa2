package com.dallanex.quickpay.util;

/**
 * Encrypts a card number under the gateway public key (hex) for the card-BIN and pay requests.
 */
public class Encryptor
{
	public static String encrypt(String cardNo, String key)
	{
		return RsaUtil.encrypt(cardNo, key);
	}
}
