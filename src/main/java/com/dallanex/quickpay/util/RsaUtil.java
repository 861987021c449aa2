/*
 * Decodes the hex key, encrypts with the JDK cipher and hex-encodes the result. Any exception
 * along the way, including a malformed hex pair, ends in a null return.
 */
package com.dallanex.quickpay.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding under a hex DER (X.509) public key; the result is upper-case hex.
 */
public class RsaUtil
{
	/**
	 * Returns null when the key can't be read or the text can't be encrypted.
	 */
	public static String encrypt(String text, String hexPublicKey)
	{
		try
		{
			byte[] der = new byte[hexPublicKey.length() / 2];
			for (int i = 0; i < der.length; i++)
			{
				// Each pair of hex digits becomes one byte. Halving the length drops an odd
				// trailing digit.
				der[i] = (byte) Integer.parseInt(hexPublicKey.substring(2 * i, 2 * i + 2), 16);
			}
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(text.getBytes()))
			{
				// Masking with 0xFF prints negative bytes as two digits, so the output is always
				// twice the ciphertext length.
				hex.append(String.format("%02X", b & 0xFF));
			}
			return hex.toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
