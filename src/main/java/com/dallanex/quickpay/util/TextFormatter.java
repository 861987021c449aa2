/*
 * String helpers for display and request building: formatting an amount, trimming chosen
 * characters from the ends, and joining key=value pairs with &.
 */
package com.dallanex.quickpay.util;

import android.text.TextUtils;

import java.util.Map;

public final class TextFormatter
{
	public static String formatYuan(String price)
	{
		String priceWithYuan = "";

		// Puts a point before the last two digits and adds the suffix: 12345 gives 123.45, 1200
		// gives 12, 5 gives 0.05. An empty price gives only the suffix, and null throws.
		int priceLength = price.length();
		if (priceLength > 2) {
			if (price.substring(price.length() - 2, price.length()).equals("00"))
				priceWithYuan = price.substring(0, price.length() - 2);
			else
				priceWithYuan = price.substring(0, price.length() - 2) + "." + 
					price.substring(price.length() - 2, price.length());
		}
		else if (priceLength == 2) {
			priceWithYuan = "0." + price;
		} else if (priceLength == 1) {
			priceWithYuan = "0.0" + price;
		}

		priceWithYuan = priceWithYuan + "元";
		return priceWithYuan;
	}

	public static String trimChars(String str, boolean trimStart, boolean trimEnd, String trimChars) {
		if (str == null) {
			return null;
		}
		int start = 0;
		int end = str.length() - 1;
		// start and end are inclusive. If every character is in trimChars, start passes end and
		// substring returns the empty string.
		if (trimStart)
			while ((start <= end) && (trimChars.indexOf(str.charAt(start)) 
				>= 0))
			{
				start++;
			}
		if (trimEnd) {
			while ((end >= start) && (trimChars.indexOf(str.charAt(end)) 
				>= 0))
			{
				end--;
			}
		}
		return str.substring(start, end + 1);
	}

	public static String trimWhitespace(String str) {
		// Besides space, CR, LF and tab, this also strips Unicode spaces such as the no-break
		// space, which String.trim leaves in place.
		return trimChars(str, true, true, " \r\n\t\u3000\u00a0\u2007\u202f");
	}

	public static String nullToEmpty(String value) {
		return value != null ? value : "";
	}

	public static void appendParam(StringBuffer result, String paramKey, String paramValue) {
		// Null or empty values are skipped. Every pair written ends with &, so a non-empty result
		// has a trailing &.
		if (TextUtils.isEmpty(paramValue)) {
			return;
		}
		result.append(paramKey);
		result.append("=");
		result.append(paramValue);
		result.append("&");
	}

	/**
	 * Every pair of params in turn, as appendParam writes them.
	 */
	public static String joinParams(Map<String, String> params) {
		// Pairs follow the map's iteration order; an empty map gives the empty string.
		StringBuffer result = new StringBuffer();
		for (Map.Entry<String, String> param : params.entrySet()) {
			appendParam(result, param.getKey(), param.getValue());
		}
		return result.toString();
	}
}
