/*
 * Robolectric tests of the navigation drawer, an expandable list shown on several screens, and of
 * its header with the stored profile and status. The tap helper finds an item by group id and,
 * when a child id is given, expands that group and clicks the child through its flat list
 * position; the badge helper builds the row view the adapter would draw and reads its counter
 * text. Tests cover the status dialog with its validation and server update, the web pages and
 * screens each item opens, logging out, and counters fetched by the PushAndCounters service
 * showing on screens opened before and after the fetch.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendState;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.PushAndCounters;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends ScreenTestBase {

    /**
     * Each screen tested here carries the drawer under the same view id.
     */
    private static ExpandableListView drawer(Activity screen) {
        return (ExpandableListView) screen.findViewById(R.id.navigation_drawer);
    }

    /** Taps the drawer item with this group id, or that group's child with this child id. */
    private static void tap(Activity screen, long groupId, long childId) {
        ExpandableListView drawer = drawer(screen);
        ExpandableListAdapter items = drawer.getExpandableListAdapter();
        // Groups are matched by adapter id, not position, so the ids the tests use do not depend
        // on order.
        for (int group = 0; group < items.getGroupCount(); group++) {
            if (items.getGroupId(group) != groupId) {
                continue;
            }
            // A negative child id means the group row itself.
            if (childId < 0) {
                // The click goes through the flat position computed from the packed group
                // position, which is how the list maps groups and visible children to rows.
                drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), groupId);
                return;
            }
            // A child has a flat position only while its group is expanded.
            drawer.expandGroup(group);
            for (int child = 0; child < items.getChildrenCount(group); child++) {
                if (items.getChildId(group, child) == childId) {
                    drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), childId);
                    return;
                }
            }
        }
        // Reached when no group has the id or the group has no child with it.
        fail("no item " + groupId + "/" + childId);
    }

    /** The badge of a group as the drawer draws it; -1 as child id for the group itself. */
    private static String badge(Activity screen, long groupId, long childId) {
        ExpandableListView drawer = drawer(screen);
        ExpandableListAdapter items = drawer.getExpandableListAdapter();
        for (int group = 0; group < items.getGroupCount(); group++) {
            // The loop only runs for the group with the wanted id; child -1 stands for the group's
            // own row and is tried first.
            for (int child = -1; items.getGroupId(group) == groupId && child < items.getChildrenCount(group); child++) {
                if (child < 0 ? childId < 0 : items.getChildId(group, child) == childId) {
                    // Builds the row fresh from the adapter, without recycling, so the text is
                    // what the drawer would draw now.
                    ViewGroup row = (ViewGroup) (child < 0 ? items.getGroupView(group, false, null, drawer)
                            : items.getChildView(group, child, false, null, drawer));
                    TextView count = (TextView) row.findViewById(R.id.textViewCount);
                    // A hidden counter reads as "", not as whatever text it still holds.
                    return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
                }
            }
        }
        throw new AssertionError("no item " + groupId + "/" + childId);
    }

    @Test
    public void theHeaderShowsTheStoredProfileAndAvatar() {
        // Profile fields go into preferences before the menu starts, so the header must read them
        // from there.
        Preferences.saveData(context(), "name", "Рустам");
        Preferences.saveData(context(), "surname", "Назаров");
        Preferences.saveData(context(), "country", "Таджикистан");
        Preferences.saveData(context(), "city", "Москва");
        Preferences.saveData(context(), "status", "Ищу работу");
        Preferences.saveData(context(), "path_avatar", "http://www.service.example/files/avatars/rustam.png");
        StartMenuActivity menu = startMenu();
        assertEquals("Рустам", ((TextView) menu.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("Назаров", ((TextView) menu.findViewById(R.id.textViewSecondName)).getText().toString());
        assertEquals("Таджикистан", ((TextView) menu.findViewById(R.id.textViewCountry)).getText().toString());
        assertEquals("Москва", ((TextView) menu.findViewById(R.id.textViewCity)).getText().toString());
        assertEquals("Ищу работу", ((TextView) menu.findViewById(R.id.textViewStatus)).getText().toString());
        ImageView avatar = (ImageView) menu.findViewById(R.id.imageViewAvatar);
        // Picasso hands its results over in batches, after a delay on the paused clock.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar.getDrawable() != null;
        });
    }

    @Test
    public void aNewStatusIsSentAndShownAnEmptyOrTooLongOneIsNot() {
        loginAs(RUSTAM_HASH);
        ActivityController<StartMenuActivity> menu = Robolectric.buildActivity(StartMenuActivity.class).setup();
        BackendState.User rustam = server.state().userByHash(RUSTAM_HASH);
        // Each pair is a refused status and the toast it must produce: the empty string, and 31
        // 'x' characters, one past the 30 allowed.
        String[][] refused = {{"", context().getString(R.string.validation_edittext_empty)},
                {new String(new char[31]).replace('\0', 'x'), context().getString(R.string.validation_edittext_to_big_30)}};
        for (String[] status : refused) {
            Activity before = menu.get();
            changeStatus(menu.get(), status[0]);
            // The last super toast shown carries the validation message.
            assertEquals(status[1], superToasts().get(superToasts().size() - 1));
            // Even a refused status leaves the menu screen recreated.
            assertTrue(menu.get() != before);
        }
        // Neither refused value reached the backend, whose status for this user stays "Ищу
        // работу".
        assertEquals("Ищу работу", rustam.status);

        Activity before = menu.get();
        changeStatus(menu.get(), "Работаю на стройке, ищу жильё!");
        // Sending is asynchronous, so the checks wait for the recreated menu before reading the
        // server and preferences.
        await(() -> menu.get() != before);
        assertEquals("Работаю на стройке, ищу жильё!", rustam.status);
        assertEquals("Работаю на стройке, ищу жильё!", Preferences.loadData(context(), "status"));
        assertEquals(context().getString(R.string.navigation_status_change), superToasts().get(superToasts().size() - 1));
        // The 30-character status is stored whole, but the header shows only its first 24
        // characters followed by "..".
        assertEquals("Работаю на стройке, ищу ..", ((TextView) menu.get().findViewById(R.id.textViewStatus)).getText().toString());
    }

    @Test
    public void theStatusDialogOpensAgainAfterNo() {
        StartMenuActivity menu = startMenu();
        menu.findViewById(R.id.textViewStatusIcon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After "No" the icon opens the dialog again, and a status entered there still reaches the
        // server.
        changeStatus(menu, "Ищу жильё");
        await(() -> "Ищу жильё".equals(server.state().userByHash(RUSTAM_HASH).status));
    }

    private static void changeStatus(Activity screen, String status) {
        screen.findViewById(R.id.textViewStatusIcon).performClick();
        // The dialog's edit field is the first child of its custom view container.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(status);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachLinkOpensItsPage() {
        StartMenuActivity menu = startMenu();
        ExpandableListAdapter items = drawer(menu).getExpandableListAdapter();
        List<String> pages = new ArrayList<>();
        for (int group = 0; group < items.getGroupCount(); group++) {
            // Child -1 taps the group row, then each child in order, so every item is tried once.
            for (int child = -1; child < items.getChildrenCount(group); child++) {
                tap(menu, items.getGroupId(group), child < 0 ? -1 : items.getChildId(group, child));
                // Items that start nothing give null and are skipped; only pages opened in
                // SocialActivity are collected.
                Intent opened = nextActivity();
                if (opened != null && opened.getComponent().getClassName().equals(SocialActivity.class.getName())) {
                    // The URL must be exactly the one webPage builds for its page parameter.
                    assertEquals(webPage(Uri.parse(opened.getStringExtra("url")).getQueryParameter("page")), opened.getStringExtra("url"));
                    pages.add(Uri.parse(opened.getStringExtra("url")).getQueryParameter("page"));
                }
            }
        }
        // Pages in drawer order; "mynews" is reached from two different items.
        assertEquals(Arrays.asList("mynews", "photos", "music", "video", "bank", "gifts", "groups", "profile",
                "siteplus_setup", "siteplus_pages", "siteplus_view", "help", "wall", "messages", "friends", "mynews",
                "geo_setup", "news", "newsu", "zemlyaki", "board", "tickets", "hotels", "board_work", "insurance"), pages);
    }

    @Test
    public void homeFindJobRightsAnketaAndLanguageOpenTheirScreensOrDialog() {
        StartMenuActivity menu = startMenu();
        // Group ids as the drawer assigns them: 1 the start menu, 111 WorkPlaceActivity, 12
        // LawCenter, child 9 of group 2 AnketaActivity, child 99 of group 2 the language dialog.
        tap(menu, 1, -1);
        nextActivity(StartMenuActivity.class);
        tap(menu, 111, -1);
        nextActivity(WorkPlaceActivity.class);
        tap(menu, 12, -1);
        nextActivity(LawCenter.class);
        tap(menu, 2, 9);
        nextActivity(AnketaActivity.class);
        tap(menu, 2, 99);
        MaterialDialog languages = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(languages).isCancelable());
        // The language list fills asynchronously with every language the backend offers.
        await(() -> languages.getListView().getAdapter().getCount() == server.state().langs.size());
    }

    @Test
    public void logOutClearsEverythingAndOpensTheLoginAsANewTask() {
        StartMenuActivity menu = startMenu();
        // Path of the local database file, which logging out must delete.
        String database = DatabaseManager.getInstance().getHelper().getWritableDatabase().getPath();
        assertTrue(new File(database).exists());
        // Group 20 logs out, after a confirmation dialog.
        tap(menu, 20, -1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", Preferences.loadData(context(), "Token"));
        assertFalse(Preferences.loadBooleanData(context(), "is_registered"));
        assertFalse(new File(database).exists());
        Intent login = nextActivity(AutorizationActivity.class);
        // Exactly these two flags, so the login screen starts a fresh task with the old one
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void countersShowOnTheStartedScreensAndOnANewOne() {
        // One unread and one read "mynews" event for the user, added before the counters are
        // fetched.
        for (boolean unread : new boolean[]{true, false}) {
            BackendState.Event event = new BackendState.Event();
            event.login = "rustam";
            event.type = "mynews";
            event.unread = unread;
            server.state().events.add(event);
        }
        StartMenuActivity menu = startMenu();
        // These screens exist before the counters service runs; AboutLawActivity below is built
        // only after.
        Activity law = Robolectric.buildActivity(LawCenter.class).setup().get();
        Activity confirm = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        // One run of the counters service; the wait ends when the menu's drawer shows the expected
        // badge for group 5.
        Robolectric.buildService(PushAndCounters.class).create().startCommand(0, 1);
        await(() -> badge(menu, 5, -1).equals("3(2)"));

        // Every drawer, whether built before or after the fetch, shows the same counters.
        for (Activity screen : new Activity[]{menu, law, confirm, Robolectric.buildActivity(AboutLawActivity.class).setup().get()}) {
            assertEquals("3(2)", badge(screen, 5, -1));
            assertEquals("2(1)", badge(screen, 4, -1));
            assertEquals("1(1)", badge(screen, 6, -1));
            assertEquals("2(1)", badge(screen, 7, -1));
            // Child badges: child 2 of group 2 shows "1" and child 3 shows none.
            assertEquals("1", badge(screen, 2, 2));
            assertEquals("", badge(screen, 2, 3));
        }
        // Also waits for the stored status to read "Ищу работу", the value the backend holds for
        // this user.
        await(() -> "Ищу работу".equals(Preferences.loadData(context(), "status")));
    }
}
