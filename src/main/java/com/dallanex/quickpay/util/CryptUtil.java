/*
 * 3DES helpers. generateKey draws 24 characters from letters and digits with SecureRandom. encrypt
 * uses the given key bytes directly as the DESede key, so such a key taken as ASCII bytes supplies
 * the 24 bytes needed.
 */
package com.dallanex.quickpay.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payload cipher: 3DES (DESede/ECB/PKCS5Padding) under a random 24-character key.
 */
public class CryptUtil
{
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static final SecureRandom random = new SecureRandom();

	public static String generateKey()
	{
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 24; i++)
		{
			key.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return key.toString();
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
		return cipher.doFinal(data);
	}

	public static String encodeBase64(byte[] data)
	{
		// NO_WRAP keeps the output on one line with no trailing newline.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
