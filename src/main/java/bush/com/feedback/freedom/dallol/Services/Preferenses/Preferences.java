/*
 * Every call opens the private "dallol" preferences file through the given Context. Reads pass a
 * default, and writes use apply, which updates memory at once and writes to disk in the
 * background.
 */
package bush.com.feedback.freedom.dallol.Services.Preferenses;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Static access to the app's SharedPreferences. Absent values read as "", false, -1 or null.
 */
public class Preferences {

    /**
     * Renaming this points every method at a different, initially empty file.
     */
    private static final String PREFERENCES_NAME = "dallol";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String loadData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void saveData(Context context, String key, String value) {
        // apply returns without waiting for the disk write; a read right after still sees the new
        // value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean loadBooleanData(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long loadLongData(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key.
        return getPreferences(context).getLong(key, -1);
    }

    public static void saveLongData(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * The object is kept as JSON; null when nothing is stored under the key.
     */
    public static <T> T loadObjectData(Context context, String key, Class<T> type) {
        // Null is used here as the default rather than "", so a missing key is not mistaken for
        // stored JSON.
        String json = getPreferences(context).getString(key, null);
        // A default Gson ignores @Expose, so all non-transient fields round-trip; JSON that does
        // not fit type makes fromJson throw JsonSyntaxException.
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void saveObjectData(Context context, String key, Object value) {
        // A null value is stored as the text "null", which loadObjectData turns back into null.
        getPreferences(context).edit().putString(key, new Gson().toJson(value)).apply();
    }

    public static void clearPreferences(Context context) {
        // Removes every key in this file at once, including the objects stored as JSON.
        getPreferences(context).edit().clear().apply();
    }
}
