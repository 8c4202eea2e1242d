/*
 * Switches the app's language: setLocale sets the JVM default locale and writes a copy of the
 * resources' configuration with that locale back, and onCreate just applies the given default.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Applies the default language to the application's resources.
     */
    public static void onCreate(Context context, String defaultLang) {
        setLocale(context, defaultLang);
    }

    public static void setLocale(Context context, String langCode) {
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
