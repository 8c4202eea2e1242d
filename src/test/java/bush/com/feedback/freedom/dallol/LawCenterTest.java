/*
 * Robolectric tests of the legal-help menu and the screens it opens: about text, law categories
 * and documents, consulates, diaspora contacts, service orders and the memo PDF. Most tests fill
 * the local database through a full SyncService run against the backend; others save dictionary
 * rows directly or clear the backend's services. Every screen is opened through the same helper,
 * which records its controller so that @After can take it down. Helpers read list places, click
 * phone rows, take the started intents and search window views for SuperToast text.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Enums.PhoneType;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseHelper;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;

import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.joanzapata.pdfview.PDFView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LawCenterTest extends BackendTestBase {

    /**
     * Every screen opened through open() is kept here, so closeScreens can end each one after the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy in lifecycle order; a destroyed screen holds no receivers or
            // toasts into the next test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tilesOpenTheirScreens() {
        loginAs(RUSTAM_HASH);
        LawCenter center = open(LawCenter.class, null);
        // The two arrays pair by index, each web tile with the page its URL must name.
        int[] web = {R.id.menuItemFaq, R.id.menuItemDiaspora, R.id.menuItemNews};
        String[] pages = {"pravo_quest", "pravo_congress", "pravo_news"};
        for (int i = 0; i < web.length; i++) {
            Intent intent = click(center, web[i]);
            assertEquals(SocialActivity.class.getName(), intent.getComponent().getClassName());
            // Only the "page" query parameter is compared, so other parameters of the URL may
            // differ.
            assertEquals(pages[i], Uri.parse(intent.getStringExtra("url")).getQueryParameter("page"));
        }
        // These tiles open native screens; again paired by index with screens below.
        int[] tiles = {R.id.menuItemPhone, R.id.menuItemLawDocs, R.id.menuItemAbout, R.id.menuItemService, R.id.menuItemKonsul};
        Class<?>[] screens = {DiasporsActivity.class, CategoryLawActivity.class, AboutLawActivity.class, ServiceActivity.class, KonsulsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), click(center, tiles[i]).getComponent().getClassName());
        }
    }

    @Test
    public void memoTileOpensSyncedMemoInViewer() {
        sync();
        Intent intent = click(open(LawCenter.class, null), R.id.menuItemMemo);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        // The viewer gets the very file that sync stored for the memo section.
        assertEquals(memo(), new File(intent.getData().getPath()));
        // A zero-length file would mean the download saved nothing.
        assertTrue(memo().length() > 0);
    }

    @Test
    public void aboutShowsSyncedText() {
        sync();
        AboutLawActivity about = open(AboutLawActivity.class, null);
        String text = ((TextView) about.findViewById(R.id.textViewContent)).getText().toString();
        assertTrue(text, text.contains("Бесплатная юридическая помощь трудовым мигрантам."));
        // INVISIBLE, not GONE, is what the screen sets once it has content.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void lawCategoriesListAndOpenTheirDocuments() {
        sync();
        Activity categories = open(CategoryLawActivity.class, null);
        ListView list = categories.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        CategoryPravo migration = (CategoryPravo) list.getAdapter().getItem(1);
        assertEquals("Миграционный учёт", migration.getName());
        // The row built for position 1 is the one clicked, so the started screen must carry that
        // same category's id.
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(LawsActivity.class.getName(), intent.getComponent().getClassName());
        // Default 0 makes a missing extra fail the comparison.
        assertEquals(migration.getId().intValue(), intent.getIntExtra(LawsActivity.OBJECT, 0));
    }

    @Test
    public void lawDocumentOpensInOutsideViewer() {
        sync();
        // Looks up the category by its site id "2" and passes its local id, which is what
        // LawsActivity reads.
        int id = store().getCategoryPravoDao().getCategoryBySiteId("2").getId();
        Intent start = new Intent(context(), LawsActivity.class).putExtra(LawsActivity.OBJECT, id);
        Activity laws = open(LawsActivity.class, start);
        ListView list = laws.findViewById(R.id.listViewDocuments);
        assertEquals(2, list.getAdapter().getCount());
        FileData file = (FileData) list.getAdapter().getItem(0);
        assertEquals("Уведомление о прибытии", file.getName());
        // The tap goes to the row's image, which opens the document in an outside viewer.
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageViewDataImage).performClick();
        Intent view = shadowOf(laws).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getLocalpath(), view.getData().getPath());
        // The viewer's path must point to a file that exists on disk after sync.
        assertTrue(new File(file.getLocalpath()).isFile());
    }

    @Test
    public void consulatesListWithPhonesAndCall() {
        sync();
        Activity konsuls = open(KonsulsActivity.class, null);
        ListView list = konsuls.findViewById(R.id.listViewKonsuls);
        // With no position set, rows keep alphabetical order by place.
        assertArrayEquals(new String[]{"Кыргызстан", "Таджикистан", "Узбекистан"}, places(list));
        View row = list.getAdapter().getView(0, null, list);
        // Each of the row's three phones is a separate target, and each must dial its own number.
        for (String phone : new String[]{"+74950000301", "+74950000302", "+74950000303"}) {
            assertEquals("tel:" + phone, call(konsuls, row, phone).getData().toString());
        }
    }

    @Test
    public void diasporaNearestFirstAndCall() {
        sync();
        // A position in Saint Petersburg, so that city's contact must come first.
        LocationStack.updateLocation(59.93, 30.33);
        Activity diaspors = open(DiasporsActivity.class, null);
        ListView list = diaspors.findViewById(R.id.listViewDiaspors);
        assertArrayEquals(new String[]{"Санкт-Петербург", "Москва", "Екатеринбург"}, places(list));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("tel:+78120000502", call(diaspors, row, "+78120000502").getData().toString());
    }

    @Test
    public void serviceOrderSendsChosenService() {
        loginAs(RUSTAM_HASH);
        // SuperToast queues its toasts in a process-wide manager; screens of earlier tests may hold it
        ReflectionHelpers.setStaticField(ManagerSuperToast.class, "mManagerSuperToast", null);
        Activity service = open(ServiceActivity.class, null);
        Spinner spinner = service.findViewById(R.id.spinnerServices);
        // The spinner's adapter is only set once the services have arrived from the backend.
        await(() -> spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount());
        // Position 1 of three services has id "2", which the backend must record.
        spinner.setSelection(1);
        service.findViewById(R.id.buttonServices).performClick();
        await(() -> !server.state().serviceOrders.isEmpty());
        assertEquals("2", server.state().serviceOrders.get(0).id);
        await(() -> superToastShows(service.getString(R.string.do_service_success)));
        assertEquals(StartMenuActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        // Advancing five seconds lets the success toast and its delayed work finish before the
        // second order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.findViewById(R.id.buttonServices).performClick();
        await(() -> superToastShows(service.getString(R.string.do_service_reject)));
        // The repeated order is refused with a toast and the backend still has one order.
        assertEquals(1, server.state().serviceOrders.size());
    }

    @Test
    public void serviceOrderSendsNothingWhileNoServiceIsListed() {
        loginAs(RUSTAM_HASH);
        server.state().services.clear();
        Activity empty = open(ServiceActivity.class, null);
        View progress = empty.findViewById(R.id.progress);
        // Loading has ended with an empty service list.
        await(() -> progress.getVisibility() == View.INVISIBLE);
        empty.findViewById(R.id.buttonServices).performClick();
        // Progress staying INVISIBLE shows the click started no request.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        server.stop();
        Activity failed = open(ServiceActivity.class, null);
        // With the backend down, the screen opens the connection error screen once loading fails.
        await(() -> shadowOf(failed).peekNextStartedActivity() != null);
        assertEquals(ErrorConnectionActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        failed.findViewById(R.id.buttonServices).performClick();
        // Neither the empty list nor the failed load led to any order reaching the backend.
        assertTrue(server.state().serviceOrders.isEmpty());
    }

    @Test
    public void memoScreenShowsSyncedMemo() {
        sync();
        MemoActivity memo = open(MemoActivity.class, null);
        assertEquals(memo(), ((PDFView) memo.findViewById(R.id.pdfview)).getFile());
    }

    @Test
    public void contactsSortNearestFirstOnlyWhenPositionKnown() {
        for (PhoneType type : PhoneType.values()) {
            // Each of the three places is saved once for every PhoneType, so both the consulate
            // and diaspora screens find them.
            store().getDictionaryDao().save(new Dictionary("", "", "1", "Б", "", type.toString(), "1", 59.9, 30.3));
            store().getDictionaryDao().save(new Dictionary("", "", "2", "В", "", type.toString(), "2", 56.8, 60.6));
            store().getDictionaryDao().save(new Dictionary("", "", "3", "А", "", type.toString(), "3", 55.7, 37.6));
        }
        // The first pass runs with no position and the second with the position set at the end of
        // the first. With no position the order is alphabetical: А, Б, В. From 56.8, 60.6, which
        // is В's own point, В comes first, then А at 55.7, 37.6 (nearer), then Б at 59.9, 30.3.
        for (int i = 0; i < 2; i++) {
            String[] expected = i == 0 ? new String[]{"А", "Б", "В"} : new String[]{"В", "А", "Б"};
            Activity konsuls = open(KonsulsActivity.class, null);
            assertArrayEquals(expected, places(konsuls.findViewById(R.id.listViewKonsuls)));
            Activity diaspors = open(DiasporsActivity.class, null);
            assertArrayEquals(expected, places(diaspors.findViewById(R.id.listViewDiaspors)));
            LocationStack.updateLocation(56.8, 60.6);
        }
    }

    @Test
    public void emptyStoreShowsEmptyStates() {
        loginAs(RUSTAM_HASH);
        List<Activity> screens = Arrays.asList(open(AboutLawActivity.class, null),
                open(CategoryLawActivity.class, null),
                open(KonsulsActivity.class, null),
                open(DiasporsActivity.class, null));
        for (Activity screen : screens) {
            assertEquals(screen.toString(), View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        }
        // Clears the services started while opening, so the next one read is the one the refresh
        // click starts.
        shadowOf(screens.get(0)).clearStartedServices();
        screens.get(0).findViewById(R.id.imageViewRefresh).performClick();
        assertEquals(SyncService.class.getName(), shadowOf(screens.get(0)).getNextStartedService().getComponent().getClassName());

        LawCenter center = open(LawCenter.class, null);
        center.findViewById(R.id.menuItemMemo).performClick();
        // With no memo stored the tile starts nothing.
        assertNull(shadowOf(center).getNextStartedActivity());
        MemoActivity memo = open(MemoActivity.class, null);
        // Without a memo the viewer is given no file.
        assertNull(((PDFView) memo.findViewById(R.id.pdfview)).getFile());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the screen is fully shown when returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs a full sync as the logged-in user, as the sync button does, and waits for its stop broadcast. */
    private void sync() {
        loginAs(RUSTAM_HASH);
        // Statuses arrive as local broadcasts on SyncService.ACTION and are collected in order.
        List<Integer> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                statuses.add(intent.getIntExtra(SyncService.EVENT_SYNC_STATUS, 0));
            }
        }, new IntentFilter(SyncService.ACTION));
        // Creates the service and sends one start command with flags 0 and start id 1, as a start
        // request would.
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        // Waits for the stop status, so every synced table and file is in place when sync()
        // returns.
        await(() -> statuses.contains(SyncService.EVENT_STATUS_STOP));
        // Any error status fails the test, with the whole status list as its message.
        assertFalse(statuses.toString(), statuses.contains(SyncService.EVENT_STATUS_ERROR));
    }

    private static DatabaseHelper store() {
        // The tests read the same database helper the screens use.
        return DatabaseManager.getInstance().getHelper();
    }

    private static File memo() {
        // The local path of the first file stored for the memo section.
        return new File(store().getFileDataDao().getFirstFilesDataBySection(FileDataSection.memo).getLocalpath());
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The started intent is taken, not peeked, so the next click's intent comes next.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String[] places(ListView list) {
        String[] places = new String[list.getAdapter().getCount()];
        for (int i = 0; i < places.length; i++) {
            // Reads the adapter's items directly, so the order is the one the screen sorted, not
            // what rows display.
            places[i] = ((Dictionary) list.getAdapter().getItem(i)).getPlace();
        }
        return places;
    }

    private static Intent call(Activity activity, View row, String phone) {
        ArrayList<View> found = new ArrayList<>();
        // Finds each view showing this phone number; the first one is used.
        row.findViewsWithText(found, phone, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent;
    }

    /** Whether a SuperToast (a view the library adds to the window manager) shows this text. */
    private static boolean superToastShows(String text) {
        // The window manager's shadow lists every view added to it, so SuperToast views are found
        // there and not in the activity.
        ShadowWindowManagerImpl windows = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
        ArrayList<View> found = new ArrayList<>();
        for (View view : windows.getViews()) {
            view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }
}
