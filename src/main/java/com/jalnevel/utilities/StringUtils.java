package com.jalnevel.utilities;

import android.util.Patterns;

import java.util.regex.Pattern;

public class StringUtils {

    // true when the text is a valid email address
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // true when the text is a mobile number: digits only, at least 10 of them (the registration rule)
    public static boolean isValidMobileNo(String mobile) {
        return Pattern.matches("^[0-9]{10,}$", mobile);
    }

    // true when the password has at least 8 characters with a letter, a digit and a special character
    public static boolean isValidPassword(String password) {
        return Pattern.matches("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{8,}$", password);
    }

    // true when the whole input matches the id proof's pattern, e.g. "[0-9]{12}"
    public static boolean isValidInput(String pattern, String input) {
        return Pattern.matches(pattern, input);
    }

    // amount text without ".0" when it is a whole number: "150.0" gives "150", "300.5" stays "300.5"
    public static String checkIntDouble(String value) {
        try {
            double amount = Double.parseDouble(value);
            if (amount == Math.floor(amount)) {
                return String.valueOf((long) amount);
            }
        } catch (NumberFormatException e) {
            // not a number: shown as it is
        }
        return value;
    }

    // whole number from text; a non-number throws NumberFormatException
    public static int getInt(String value) {
        return Integer.parseInt(value);
    }

}
