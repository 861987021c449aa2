/*
 * Strips spaces from a card number and accepts it when 13 to 19 characters remain; null input
 * throws.
 */
package com.dallanex.quickpay.util;

public class CardNumberValidator
{
	public static boolean isValidCardLength(String cardNumber)
	{
		String number = removeSpaces(cardNumber);

		return (number.length() >= 13) && (number.length() <= 19);
	}

	public static String removeSpaces(String number)
	{
		number = number.replace(" ", "");

		return number;
	}
}
