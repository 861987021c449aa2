/*
 * Builds a request id from a fixed A, the month and day in base 36, the time of day in base 36,
 * and a suffix derived from the stored terminal id. buildRequestId joins the three helpers, which
 * return 2, 6 and 7 characters, for 16 in all. The base-36 conversion is recursive, with int and
 * Long variants, and padLeftZeros widens the results to the required length.
 */
package com.dallanex.quickpay.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class TransIdGenerator
{
	private static String terminalIdCache = null;

	private static String padLeftZeros(String str, int length)
	{
		// Null gives length zeros; a string already at or over length is returned unchanged and
		// never cut.
		if (str == null) {
			String zeros = "";
			for (int i = 0; i < length; i++) {
				zeros = zeros + "0";
			}
			return zeros;
		}

		if (str.length() < length) {
			int len = str.length();
			for (int i = 0; i < length - len; i++) {
				str = "0" + str;
			}
		}
		return str;
	}

	public static String toBase36Padded(int num, int radix, int length) {
		return padLeftZeros(toBase36OrZero(num, radix), length);
	}

	private static String toBase36OrZero(int num, int radix) {
		// toBase36 returns the empty string for zero, so zero is mapped to 0 here.
		if (num == 0) {
			return "0";
		}
		return toBase36(num, radix);
	}

	public static String toBase36(int num, int radix) {
		String result = "";

		String table = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		// Base case of the recursion; a nonzero input never produces an empty result.
		if (num == 0) {
			return result;
		}
		int quotient = num / radix;
		// Digits come out most significant first: 1231 is 34*36 + 7, which gives Y7.
		return toBase36(quotient, radix) + table.charAt(num % radix);
	}

	public static String currentMonthDay()
	{
		return new SimpleDateFormat("MMdd").format(new Date());
	}

	public static String currentTimeBase36() {
		try {
			// hh is the 12-hour field, so the value is at most 125959999. That is below 36^6, so
			// it always fits in six characters.
			int msec = Integer.parseInt(new SimpleDateFormat(
					"hhmmssSSS").format(new Date()));
			return toBase36Padded(msec, 36, 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "000000";
	}

	//获取TerminalId
	public static String terminalSuffix(Context context) {
		// The static field is overwritten on every call; a missing key gives the empty string.
		terminalIdCache = new ConfigStore(context).getConfig("terminalId");
		if (!TextUtils.isEmpty(terminalIdCache) && terminalIdCache.length() >= 10) {
			int terminalIdLength = terminalIdCache.length();
			// The last ten characters must be decimal digits, or parseLong throws here. Their
			// value is at most 9999999999, below 36^7, so it fits the seven-character pad.
			Long terminalSuffix = Long.parseLong(terminalIdCache.substring(terminalIdLength - 10, terminalIdLength));
			return  toBase36PaddedLong(terminalSuffix,36,7);
		} else {
			Random random = new Random();
			StringBuffer suffixRandom = new StringBuffer(4);
			for(int i = 0; i<4; i++){
				suffixRandom.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(36)));
			}
			// ZZZ plus four random base-36 characters gives the same seven-character width as the
			// stored-id branch.
			String terminalSuffix = "ZZZ" + suffixRandom.toString();
			// no stored terminalId: fall back to a random suffix
			return  terminalSuffix;
		}
	}

	private static String toBase36PaddedLong(Long num, int radix, int length) {
		return padLeftZeros(toBase36Long(num, radix), length);
	}

	private static String toBase36Long(Long num, int radix) {
		if (num == 0) {
			return "0";
		}
		return toBase36LongRecursive(num, radix);
	}

	private static String toBase36LongRecursive(Long  num, int radix) {
		String result = "";

		String table = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

		if (num == 0) {
			return result;
		}
		Long  quotient = num / radix;
		return toBase36LongRecursive(quotient, radix) + table.charAt((int)(num % radix));
	}

	// month and day (MMdd) in base 36, padded to two characters
	public static String monthDayBase36() {
		try {
			// Every real MMdd value from 0101 to 1231, that is 101 to 1231, converts to two
			// characters, from 2T to Y7.
			String  monthday =  toBase36OrZero(Integer.parseInt(currentMonthDay()),36);

			if (monthday.length() < 2) {
				monthday = "0" + monthday;
			}
			return monthday;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "00";
	}

	public static String buildRequestId(Context context) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("A");
		buffer.append(monthDayBase36());
		buffer.append(currentTimeBase36());
		buffer.append(terminalSuffix(context));
		return buffer.toString();
	}


}
