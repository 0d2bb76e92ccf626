/*
 * Static regex checks for form input, but their sense differs: validateName, validateZipCode and
 * validateSpecialCharacter return true for acceptable input, while validateEmail and
 * validatePassword return true for rejected input.
 */
package com.jalnevel.utilities;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validate {

    public static boolean validateName(String name)
    {
        boolean check = false;
        // The first character must be a letter, then only letters or spaces may follow: "Ann Lee"
        // passes, while " Ann" and "Ann2" fail.
        String expression = "^[a-zA-Z]+[a-zA-Z ]*$";

        if(!Pattern.matches(expression, name))
        {
            check = false;
        }
        else
        {
            check = true;
        }
        return check;
    }

    // returns true when the email is NOT valid
    public static boolean validateEmail(String email) {
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }else return false;
    }

    // returns true when the password does NOT meet the rules
    public static boolean validatePassword(String password)
    {
        boolean check = true;
        // Needs a letter, a digit, and a listed symbol or whitespace, with at least 8 characters
        // all from that set: "abc12345" fails for lack of a symbol, and "abc1234!" passes.
        boolean result = Pattern.matches("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[\\s\\r\\n@!#\\$\\^%&*()+=~\\_\\-\\[\\]\\';,\\.\\/\\{\\}\\|\\:<>\\?])[A-Za-z0-9\\s\\r\\n@!#\\$\\^%&*()+=~\\_\\-\\[\\]\\';,\\.\\/\\{\\}\\|\\:<>\\?]{8,}",password);
        if(!result)
            check = true;
        else
            check = false;
        return check;
    }

    public static boolean validateZipCode(String zipcode)
    {
        boolean check = false;
        // Five to ten digits, not starting with 0: "560001" passes, while "060001" and "1234"
        // fail.
        String expression = "^[1-9][0-9]{4,9}$";

        if(!Pattern.matches(expression, zipcode))
        {
            check = false;
        }
        else
        {
            check = true;
        }
        return check;
    }

    public static boolean validateSpecialCharacter(String word)
    {
        boolean check = true;
        Pattern pattern = Pattern.compile("[!?`~<>;':\"[\\\\]|\\\\{}()=]");
        Matcher matcher = pattern.matcher(word);
        // find searches anywhere in the word, so a single listed character such as '=' makes the
        // result false.
        if(matcher.find())
            check = false;
        return check;
    }

}
