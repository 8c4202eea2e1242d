/*
 * Starts activities or system settings screens, either from a class or from one of the int page
 * codes below. The class overloads can pass a Bundle under DATA. The int overload maps each code
 * to a fixed target and puts its data under a key chosen for that target.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bush.com.feedback.freedom.dallol.AutorizationActivity;
import bush.com.feedback.freedom.dallol.DocsActivity;
import bush.com.feedback.freedom.dallol.FinderHostActivity;
import bush.com.feedback.freedom.dallol.LawsActivity;
import bush.com.feedback.freedom.dallol.SocialActivity;
import bush.com.feedback.freedom.dallol.StartMenuActivity;

public class NavigationUtils {
    public static final String DATA = "Data";
    /**
     * EXIT has no branch in goTo(int, Object), so passing it starts nothing.
     */
    public final static int EXIT = 0;
    public static final int WI_FI_SETTINGS = 1;
    public static final int MOBILE_SETTINGS = 2;
    public static final int AUTORIZATION = 3;
    public static final int START_MENU = 4;
    public static final int SOCIAL = 5;
    public static final int DOCUMENTS = 6;
    public static final int LAW_DOCUMENTS = 7;
    public static final int FINDER = 8;

    public static void goTo(Class tClass, Context context){
        Intent intent = new Intent(context, tClass);
        context.startActivity(intent);
    }

    public static void goTo(Class tClass, Bundle b, Context context){
        Intent intent = new Intent(context, tClass);
        intent.putExtra(DATA, b);
        context.startActivity(intent);
    }

    public static void goTo(int targetPage, Context context) {
        // Passes null data, which fits codes whose target needs no extra.
        goTo(targetPage, null, context);
    }

    /**
     * Each code is tested by its own if, at most one can match, and an unknown code starts
     * nothing. data must have the type its branch casts to, or the cast throws ClassCastException:
     * a String for SOCIAL, or an Integer for DOCUMENTS, LAW_DOCUMENTS and FINDER.
     */
    public static void goTo(int targetPage, Object data, Context context) {
        if (targetPage == WI_FI_SETTINGS) {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            context.startActivity(intent);
        }
        if (targetPage == MOBILE_SETTINGS) {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent);
        }
        if (targetPage == AUTORIZATION) {
            Intent intent = new Intent(context, AutorizationActivity.class);
            context.startActivity(intent);
        }
        if (targetPage == START_MENU) {
            Intent intent = new Intent(context, StartMenuActivity.class);
            context.startActivity(intent);
        }
        if (targetPage == SOCIAL) {
            Intent intent = new Intent(context, SocialActivity.class);
            // SOCIAL sends its String under "url"; DOCUMENTS and LAW_DOCUMENTS use "object", and
            // FINDER uses DATA.
            intent.putExtra("url", (String)data);
            context.startActivity(intent);
        }
        if (targetPage == DOCUMENTS) {
            Intent intent = new Intent(context, DocsActivity.class);
            intent.putExtra("object", (Integer)data);
            context.startActivity(intent);
        }

        if (targetPage == LAW_DOCUMENTS) {
            Intent intent = new Intent(context, LawsActivity.class);
            intent.putExtra("object", (Integer)data);
            context.startActivity(intent);
        }
        if (targetPage == FINDER) {
            Intent intent = new Intent(context, FinderHostActivity.class);
            intent.putExtra(DATA, (Integer)data);
            context.startActivity(intent);
        }
    }
}
