/*
 * Loads a Typeface from a font file in the app's assets; ROBOTO_REGULAR is one such file name to
 * pass in.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.app.Activity;
import android.graphics.Typeface;

public class FontUtils {
    public static String ROBOTO_REGULAR = "Roboto-Regular.ttf";

    public static Typeface getFont(Activity activity, String fileFont) {
        return Typeface.createFromAsset(activity.getAssets(), fileFont);
    }
}
