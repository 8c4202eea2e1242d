/*
 * Checks strings and date ranges for well-formed input and returns false, not an exception, for
 * null email, phone or calendar arguments.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.util.Patterns;

import java.util.Calendar;
import java.util.regex.Pattern;

public class ValidationUtils {
    public static boolean isValidEmail(String target) {
        if(target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isValidDigits(String s) {
        // Looks for any non-digit character, so an empty string counts as valid digits.
        boolean istext = Pattern.compile("\\D").matcher(s).find();
        return !istext;
    }

    public static boolean isValidPhone(String target) {
        if(target == null)
            return false;
        else
            return Patterns.PHONE.matcher(target).matches();
    }

    /**
     * Equal start and stop times are a valid range; only a start after the stop or a missing
     * calendar is rejected.
     */
    public static boolean isValidDateRange(Calendar startCalendar, Calendar stopCalendar){
        boolean valid = true;
        if(startCalendar == null || stopCalendar == null)
            valid = false;
        else{
            if(startCalendar.after(stopCalendar)){
                valid = false;
            }
        }
        return valid;
    }
}
