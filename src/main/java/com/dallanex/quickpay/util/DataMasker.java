/*
 * Masks card numbers, ID numbers, phone numbers and names for display by keeping a fixed head and
 * tail and replacing the middle with stars. The three number helpers compute the star count as the
 * length minus the kept characters and pass it to maskDigits or maskRange, which build the text
 * with repeatStar. maskName uses its own patterns. A null argument to any of the four masking
 * entry points gives the empty string.
 */
package com.dallanex.quickpay.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataMasker {


    public static String maskCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        // Keeps the first 6 and last 2 characters, so a 19-character number gets 11 stars. An
        // empty string reaches maskRange and comes back null.
        return maskRange(cardNumber, 6, 2, cardNumber.length() - 8);
    }

    public static String maskIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        // An 18-character ID keeps 4 + 4 and gets 10 stars; a value that fails maskDigits' pattern
        // gets its fallback result instead.
        return maskDigits(idCard, 4, 4, idCard.length() - 8);
    }

    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // For 13812345678 this gives 138****5678.
        return maskDigits(phone, 3, 4, phone.length() - 7);
    }

    public static String maskName(String name) {
        if (name == null) {
            return "";
        }
        // A matching two-character name becomes a star followed by its second character.
        if (name.length() == 2) {
            Pattern pattern = Pattern.compile("([^x00-xff]{1})([^x00-xff]{1})");
            Matcher matcher = pattern.matcher(name);
            if (matcher.matches()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("*");
                buffer.append(matcher.group(2));
                return buffer.toString();
            }
        } else if (name.length() >= 3) {
            // Group 2 is greedy, so group 3 gets exactly the last two characters; a four-character
            // name becomes two stars plus its last two.
            Pattern pattern = Pattern.compile("([^x00-xff]{1})([^x00-xff]{0,})([^x00-xff]{2,})");
            Matcher matcher = pattern.matcher(name);
            if (matcher.matches()) {
                StringBuffer buffer = new StringBuffer();
                // One star for group 1 and one per character of group 2.
                buffer.append(repeatStar(matcher.group(2).length() + 1));
                buffer.append(matcher.group(3));
                return buffer.toString();
            }
        }
        // Names of length 0 or 1, and names the patterns reject, come back unchanged.
        return name;
    }

    public static String repeatStar(int count) {
        // Zero or negative counts give the empty string.
        if (count < 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(count);
        for (int i = 0; i < count; i++) {
            buffer.append("*");
        }
        return buffer.toString();
    }

    public static String maskDigits(String value, int prefixCount, int suffixCount, int starCount) {
        if (value == null) {
            return null;
        }
        // The whole value must be digits with at least prefixCount + suffixCount of them, the last
        // of which may be an ID number's check character X. The star count is the caller's, not the
        // length of the middle group.
        Pattern pattern = Pattern.compile("(\\d{" + prefixCount + "})(\\d*)(\\d{" + (suffixCount - 1) + "}[\\dXx])");
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(matcher.group(1));
            buffer.append(repeatStar(starCount));
            buffer.append(matcher.group(3));
            return buffer.toString();
        }
        // Fallback when the shape check fails: an all-digit value is returned as it is, anything
        // else with its non-digits removed.
        pattern = Pattern.compile("\\d+");
        matcher = pattern.matcher(value);
        if (matcher.matches()) {
            return value;
        }
        return value.replaceAll("[^\\d]*", "");
    }

    public static String maskRange(String value, int prefixCount, int suffixCount, int starCount) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        // prefixCount must not exceed the length, or substring throws.
        buffer.append(value.substring(0, prefixCount));
        buffer.append(repeatStar(starCount));
        // keep the last suffixCount characters after the masked part
        buffer.append(value.substring(prefixCount + starCount, prefixCount + suffixCount + starCount));
        return buffer.toString();
    }
}
