/*
 * Reads string resources, optionally formatted with arguments, and shortens long strings with a
 * trailing "..".
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.content.Context;

public class StringUtils {
    public static String getString(Context context, int resource) {
        return context.getResources().getString(resource);
    }

    public static String getString(Context context, int resource, Object... args) {
        String localisString = context.getResources().getString(resource);
        return String.format(localisString, args);
    }


    public static String cropForPoints(String s, int positionToPonts){
        // For "abcdef" and 4 the first 3 characters are kept, giving "abc.."; strings no longer
        // than the limit are returned as they are.
        return s.length() > positionToPonts ? s.substring(0, positionToPonts - 1) + ".." : s;
    }
}
