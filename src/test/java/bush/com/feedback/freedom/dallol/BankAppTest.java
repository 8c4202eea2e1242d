/*
 * Checks the start menu's bank tile: with the bank app missing it opens the app's store page,
 * falls back to the web store page when the system cannot resolve that one, and launches the app
 * once it is installed with a launcher activity.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import static bush.com.feedback.freedom.dallol.ProblemsActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BankAppTest extends BackendTestBase {

    /** The app id of the "android" entry of get_bank_apps in stubs/server/data.json. */
    private static final String BANK = "ru.example.bank.wallet";

    private StartMenuActivity activity;

    @Before
    public void open() {
        loginAs(RUSTAM_HASH);
        activity = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
    }

    @Test
    public void bankTileOpensStorePageOfMissingApp() {
        activity.findViewById(R.id.menuItemBank).performClick();

        assertEquals(Uri.parse("market://details?id=" + BANK), nextStarted(activity).getData());
        // Only that one activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bankTileFallsBackToWebStoreAndLaunchesInstalledApp() {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // With activity checking on, an intent no activity resolves throws instead of being
        // recorded, so the store-scheme intent fails here.
        shadowOf((Application) context()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + BANK));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web store page resolves, to a browser activity registered here.
        packages.addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.menuItemBank).performClick();
        assertEquals(web.getData(), nextStarted(activity).getData());

        ComponentName app = new ComponentName(BANK, BANK + ".Main");
        // Once the app has an activity with a MAIN and LAUNCHER filter, the tile starts that
        // activity instead of any store page.
        packages.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, launcher);
        activity.findViewById(R.id.menuItemBank).performClick();
        assertEquals(app, nextStarted(activity).getComponent());
    }
}
