/*
 * Drives the start menu through the base class's helpers: startMenu, nextActivity, webPage,
 * startedServices, running and superToasts. The tests check that each tile opens its activity or
 * web page and that the bank tile falls back to a store page. They also check that the sync and
 * self-update services start only when allowed, and that back asks before moving the task back.
 * Each call to startMenu builds a new menu activity.
 */
package bush.com.feedback.freedom.dallol;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomApplication;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.UpdateService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartMenuTest extends ScreenTestBase {

    @Test
    public void eachTileOpensItsScreenOrPage() {
        StartMenuActivity menu = startMenu();
        // Each row pairs a view id with either an activity class or a page name. A class must be
        // the next started activity. A page name must reach SocialActivity with the url webPage
        // gives for that name.
        Object[][] tiles = {{R.id.menuItemLaw, LawCenter.class}, {R.id.menuItemDocuments, CategoryDocsActivity.class},
                {R.id.menuItemFeedback, FeedbackActivity.class}, {R.id.linearLayoutEndItem, ProblemsActivity.class},
                {R.id.linearLayoutJobItem, WorkPlaceActivity.class}, {R.id.menuItemRoad, "road_map"},
                {R.id.menuItemHold, "tickets"}, {R.id.menuItemNew, "news"}, {R.id.menuItemNotifications, "board"},
                {R.id.menuItemDallol, "main"}};
        for (Object[] tile : tiles) {
            View view = menu.findViewById((Integer) tile[0]);
            // isShown fails if the tile or any of its ancestors is hidden.
            assertTrue(view.isShown());
            view.performClick();
            if (tile[1] instanceof Class) {
                nextActivity((Class<?>) tile[1]);
            } else {
                assertEquals(webPage((String) tile[1]), nextActivity(SocialActivity.class).getStringExtra("url"));
            }
        }
    }

    @Test
    public void theBankTileOpensTheBankAppOrElseItsStorePage() {
        StartMenuActivity menu = startMenu();
        menu.findViewById(R.id.menuItemBank).performClick();
        // A dialog shows while the lookup runs. With no bank app installed, the next activity is
        // the store page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("market://details?id=ru.example.bank.wallet", nextActivity().getDataString());

        ComponentName bankApp = new ComponentName("ru.example.bank.wallet", "ru.example.bank.wallet.Main");
        PackageManager packages = context().getPackageManager();
        // Once a launcher activity is registered for the bank package, the second click must open
        // that activity directly.
        shadowOf(packages).addActivityIfNotPresent(bankApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packages).addIntentFilterForActivity(bankApp, launcher);
        menu.findViewById(R.id.menuItemBank).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(bankApp, nextActivity().getComponent());
    }

    @Test
    public void theSyncItemStartsASyncUnlessOneIsRunning() {
        StartMenuActivity menu = startMenu();
        // Called for its effect before the click, so the check that follows concerns the click's
        // service start.
        startedServices();
        shadowOf(menu).clickMenuItem(R.id.action_bar_sync);
        assertEquals(SyncService.class.getName(), startedServices().get(0));

        // While SyncService counts as running, the click starts nothing and shows the "almost"
        // toast instead.
        running(SyncService.class);
        shadowOf(menu).clickMenuItem(R.id.action_bar_sync);
        assertTrue(startedServices().isEmpty());
        assertEquals(context().getString(R.string.action_bar_sync_almost), superToasts().get(0));
    }

    @Test
    public void backAsksAndYesMovesTheTaskBack() {
        StartMenuActivity menu = startMenu();
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(menu).isTaskMovedToBack());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the button posted run before the task is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(menu).isTaskMovedToBack());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void theSelfUpdateStartsUnlessCheckedOrRunning() {
        startMenu();
        assertTrue(startedServices().contains(UpdateService.class.getName()));

        // A running UpdateService suppresses the start. running() with no arguments is then called
        // before the next case, where the application's checked flag suppresses it instead.
        running(UpdateService.class);
        startMenu();
        assertFalse(startedServices().contains(UpdateService.class.getName()));

        running();
        ((CustomApplication) RuntimeEnvironment.getApplication()).applicationUpdateCheked();
        startMenu();
        assertFalse(startedServices().contains(UpdateService.class.getName()));
    }
}
