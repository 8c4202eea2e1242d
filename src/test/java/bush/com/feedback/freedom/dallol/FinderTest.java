/*
 * Robolectric tests of the finder screen in its vacancy and places modes, run against the HTTPS
 * backend that the base class provides as server. Each test logs in and sets a city id and,
 * optionally, a position, a stored city or a chosen profession. It then opens FinderHostActivity
 * with the mode in the "Data" extra and waits for the map's marker clusterer to fill before
 * acting. The helpers read the shown fragment, its markers, the detail dialog and the started
 * intents. The tests cover map and list views, detail dialogs, failed or empty searches, an
 * unknown city, switching views mid-search and pausing mid-search.
 */
package bush.com.feedback.freedom.dallol;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import backend.BackendServer;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsResponse;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowZoomButtonsController;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow is registered here, so it replaces ZoomButtonsController for every test in this
 * class.
 */
@Config(shadows = FinderTest.ShadowZoomButtons.class)
public class FinderTest extends BackendTestBase {

    /** Robolectric's shadow builds no zoom buttons, and osmdroid's MapView enables them on each zoom. */
    @Implements(ZoomButtonsController.class)
    public static class ShadowZoomButtons extends ShadowZoomButtonsController {
        /**
         * The empty body means the map's zoom calls reach no button at all.
         */
        @Implementation
        protected void setZoomInEnabled(boolean enabled) {
        }

        @Implementation
        protected void setZoomOutEnabled(boolean enabled) {
        }
    }

    /**
     * Logs in and stores city id "1" before the activity is built, because the screen reads both
     * while starting. setup() drives it through create, start and resume. The controller is
     * returned so that a test can pause and resume it later.
     */
    private static ActivityController<FinderHostActivity> start(int mode) {
        loginAs(RUSTAM_HASH);
        Preferences.saveData(context(), "last_city_id", "1");
        return Robolectric.buildActivity(FinderHostActivity.class,
                new Intent(context(), FinderHostActivity.class).putExtra("Data", mode)).setup();
    }

    /**
     * For tests that never touch the lifecycle after opening.
     */
    private static FinderHostActivity open(int mode) {
        return start(mode).get();
    }

    /** Taps a map/list button and swaps the fragment at once, before any answer is delivered. */
    private static void switchTo(FinderHostActivity activity, Button button) {
        // The click only queues the fragment replace.
        button.performClick();
        // This runs the queued replace now, so the new fragment is on screen while the search
        // started by the old one has not answered yet.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The host's own progress view, which tests expect to be INVISIBLE once loading has ended.
     */
    private static int progressVisibility(FinderHostActivity activity) {
        return activity.findViewById(R.id.progress).getVisibility();
    }

    /** Opens the finder and checks that it says its position is unknown, with no error or loading. */
    private static void openWithoutPosition(int mode) {
        // The count is taken before opening, so the wait below accepts only a toast raised by this
        // opening and not one left from earlier.
        int toasts = ShadowToast.shownToastCount();
        FinderHostActivity activity = open(mode);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(context().getString(R.string.finder_work_no_coordinate), ShadowToast.getTextOfLatestToast());
        // No started activity means no error screen was opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.INVISIBLE, progressVisibility(activity));
    }

    /**
     * The listeners registered with the shadow LocationManager; an empty list means the screen is
     * not tracking the position.
     */
    private static List<?> locationListeners() {
        return shadowOf(context().getSystemService(LocationManager.class)).getLocationUpdateListeners();
    }

    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T shown(FinderHostActivity activity) {
        // The finder's fragments are swapped in this one container, so this is the view shown at
        // the moment.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.finderFragmentContainer);
    }

    /** The markers on the map, null while it has none. */
    private static List<Marker> markers(MapView map) {
        // Only the first RadiusMarkerClusterer overlay counts. A clusterer with no items gives an
        // empty list, so a null result means no clusterer overlay is on the map at all.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof RadiusMarkerClusterer) {
                return ((RadiusMarkerClusterer) overlay).getItems();
            }
        }
        return null;
    }

    private static List<String> names(List<Marker> markers) {
        // Keeps marker order; the sub-description carries the profession of a vacancy or the name
        // of a place, as the tests' expected lists show.
        return markers.stream().map(Marker::getSubDescription).collect(Collectors.toList());
    }

    private static String dialogText(int id) {
        // Looks only in the most recent dialog, so it must be called after the click that opened
        // the wanted one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static ListView awaitList(FinderHostActivity activity) {
        // No executePendingTransactions here, so the wait covers both the fragment swap and the
        // list's data arriving.
        activity.buttonList.performClick();
        await(() -> ((ListView) activity.findViewById(R.id.listView)) != null
                && ((ListView) activity.findViewById(R.id.listView)).getAdapter() != null);
        return (ListView) activity.findViewById(R.id.listView);
    }

    private static void openRow(ListView list, int position) {
        // Builds a fresh row with no view to reuse and clicks its button, which opens that row's
        // detail dialog.
        list.getAdapter().getView(position, null, list).findViewById(R.id.button).performClick();
    }

    private static void assertStarted(FinderHostActivity activity, String action, String data) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    /**
     * No position is set, so the search centres on the stored city; the stored profession id "2"
     * must come back as the spinner's selection.
     */
    @Test
    public void vacanciesOfStoredProfessionAroundStoredCityOnMap() {
        Preferences.saveData(context(), "city", "Москва");
        Preferences.saveData(context(), "professional_id", "2");
        FinderHostActivity activity = open(FinderHostActivity.WORK);
        FinderJobFragment fragment = shown(activity);
        await(() -> markers(fragment.map) != null);

        assertEquals("2", ((ProfessionalsResponse) fragment.spinner.getSelectedItem()).getId());
        assertEquals(Arrays.asList("Водитель категории B"), names(markers(fragment.map)));
        // The more-info button in the marker's bubble opens the same detail dialog that list rows
        // open.
        markers(fragment.map).get(0).getInfoWindow().getView().findViewById(R.id.bubble_moreinfo).performClick();
        assertEquals("Москва, Большая Ордынка, 40", dialogText(R.id.textViewPlace));
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonDoCall).performClick();
        // The call button dials the vacancy's phone directly with ACTION_CALL.
        assertStarted(activity, Intent.ACTION_CALL, "tel:+74950001004");
    }

    @Test
    public void mapKeepsVacanciesWithin7KmOfPosition() {
        // A position in central Moscow; two vacancies are expected on the map here.
        LocationStack.updateLocation(55.7558, 37.6173);
        FinderHostActivity activity = open(FinderHostActivity.WORK);
        FinderJobFragment fragment = shown(activity);
        await(() -> markers(fragment.map) != null);
        assertEquals(Arrays.asList("Каменщик", "Разнорабочий"), names(markers(fragment.map)));

        // The new position lies over a thousand kilometres east, so a repeat search finds nothing.
        LocationStack.updateLocation(56.8389, 60.6057);
        fragment.buttonSearch.performClick();
        await(() -> context().getString(R.string.finder_work_error_find).equals(ShadowToast.getTextOfLatestToast()));
        // Null, not an empty list, so the clusterer overlay itself was removed, not just emptied.
        assertEquals(null, markers(fragment.map));
    }

    @Test
    public void vacanciesAsListAndBackToMap() {
        LocationStack.updateLocation(55.7558, 37.6173);
        FinderHostActivity activity = open(FinderHostActivity.WORK);
        await(() -> markers(((FinderJobFragment) shown(activity)).map) != null);

        ListView list = awaitList(activity);
        // The list shows three vacancies while the map of the same search showed two markers, so
        // both views are checked separately.
        assertEquals(3, list.getAdapter().getCount());
        openRow(list, 2);
        assertEquals("Монтажник", dialogText(R.id.textViewName));

        activity.buttonMap.performClick();
        // Going back to the map must rebuild the map fragment and fill its markers again.
        await(() -> shown(activity) instanceof FinderJobFragment && markers(((FinderJobFragment) shown(activity)).map) != null);
    }

    @Test
    public void placesOnMapWithLocationSettingsOffered() {
        // With GPS off, opening the screen offers the location settings in an AlertDialog.
        shadowOf(context().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationStack.updateLocation(55.7558, 37.6173);
        Preferences.saveData(context(), "places_id", "1");
        FinderHostActivity activity = open(FinderHostActivity.PLACES);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog click posts, so the settings intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Declining GPS does not stop the search; it still runs from the stored position below.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        FinderPlaceFragment fragment = shown(activity);
        await(() -> markers(fragment.map) != null);
        assertEquals(Arrays.asList("Поликлиника №1"), names(markers(fragment.map)));
        markers(fragment.map).get(0).getInfoWindow().getView().findViewById(R.id.bubble_moreinfo).performClick();
        assertEquals("ул. Тверская, 5", dialogText(R.id.textViewPlace));
    }

    @Test
    public void placesAsListWithDialogActions() throws Exception {
        LocationStack.updateLocation(55.7558, 37.6173);
        Preferences.saveData(context(), "places_id", "1");
        FinderHostActivity activity = open(FinderHostActivity.PLACES);
        await(() -> markers(((FinderPlaceFragment) shown(activity)).map) != null);

        ListView list = awaitList(activity);
        // Two places near this position; row 0 is the one whose dialog is checked.
        assertEquals(2, list.getAdapter().getCount());
        openRow(list, 0);
        assertEquals("08:00 - 20:00", dialogText(R.id.textViewTimeWorking));
        // The three dialog buttons are clicked in turn, each start read off in the same order:
        // call, site, then e-mail.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonDoCall).performClick();
        assertStarted(activity, Intent.ACTION_CALL, "tel:+74950002001");
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonSite).performClick();
        assertStarted(activity, Intent.ACTION_VIEW, "http://clinic.example/");
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonEmail).performClick();
        assertStarted(activity, Intent.ACTION_SENDTO, "mailto:clinic@mail.example");

        // The server's answer for a search that found nothing is a JSON null.
        server.stop();
        // The replacement binds the backend's own port with its SSL context, so the app's next
        // request reaches it. This works only because server.stop() has just freed that port.
        HttpsServer nothing = HttpsServer.create(new InetSocketAddress(BackendServer.HTTPS_PORT), 0);
        nothing.setHttpsConfigurator(new HttpsConfigurator(BackendServer.sslContext()));
        nothing.createContext("/", exchange -> {
            // The declared length of 4 is exactly the byte length of the body "null".
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("null".getBytes());
            exchange.close();
        });
        nothing.start();
        try {
            ((FinderPlaceListFragment) shown(activity)).buttonSearch.performClick();
            // A null answer must empty the list that showed two places.
            await(() -> list.getAdapter().getCount() == 0);
            assertEquals(context().getString(R.string.finder_places_error_find), ShadowToast.getTextOfLatestToast());
        } finally {
            // Delay 0 frees the port at once, even if the assertions failed.
            nothing.stop(0);
        }
    }

    @Test
    public void cityUnknownToGeocoderLeavesPositionUnknown() {
        // A city name the geocoder cannot place, with no position set, so neither mode has
        // coordinates to search from.
        Preferences.saveData(context(), "city", "Урюпинск");
        Preferences.saveData(context(), "places_id", "1");
        openWithoutPosition(FinderHostActivity.WORK);
        openWithoutPosition(FinderHostActivity.PLACES);
    }

    @Test
    public void switchingViewWhileSearchRunsDropsItsAnswer() {
        LocationStack.updateLocation(55.7558, 37.6173);
        Preferences.saveData(context(), "places_id", "1");
        // A callback that throws on the main thread ends the app there; here it is collected.
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept so the finally block can restore it for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            FinderHostActivity work = open(FinderHostActivity.WORK);
            await(() -> markers(((FinderJobFragment) shown(work)).map) != null);
            ((FinderJobFragment) shown(work)).buttonSearch.performClick();
            switchTo(work, work.buttonList);
            await(() -> ((FinderJobListFragment) shown(work)).listView.getAdapter() != null);
            ((FinderJobListFragment) shown(work)).buttonSearch.performClick();
            switchTo(work, work.buttonMap);
            await(() -> markers(((FinderJobFragment) shown(work)).map) != null);
            // No error screen was started by the dropped answers.
            assertNull(shadowOf(work).getNextStartedActivity());

            FinderHostActivity places = open(FinderHostActivity.PLACES);
            await(() -> markers(((FinderPlaceFragment) shown(places)).map) != null);
            ((FinderPlaceFragment) shown(places)).buttonSearch.performClick();
            switchTo(places, places.buttonList);
            await(() -> ((FinderPlaceListFragment) shown(places)).listView.getAdapter() != null);
            ((FinderPlaceListFragment) shown(places)).buttonSearch.performClick();
            switchTo(places, places.buttonMap);
            await(() -> markers(((FinderPlaceFragment) shown(places)).map) != null);
            assertNull(shadowOf(places).getNextStartedActivity());
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Asserted after restoring the handler, so a failure here leaves the thread's handler as
        // it was.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void failedVacancySearchShowsConnectionErrorAndStopsLoading() {
        LocationStack.updateLocation(55.7558, 37.6173);
        FinderHostActivity activity = open(FinderHostActivity.WORK);
        FinderJobFragment fragment = shown(activity);
        await(() -> markers(fragment.map) != null);

        // With the backend down the next search fails to connect.
        server.stop();
        fragment.buttonSearch.performClick();
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ErrorConnectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.INVISIBLE, progressVisibility(activity));
    }

    @Test
    public void searchAnsweredWhilePausedTracksLocationOnlyAfterResume() {
        LocationStack.updateLocation(55.7558, 37.6173);
        ActivityController<FinderHostActivity> controller = start(FinderHostActivity.WORK);
        FinderJobFragment fragment = shown(controller.get());
        await(() -> markers(fragment.map) != null);

        int toasts = ShadowToast.shownToastCount();
        // The search is started, and the activity paused before the answer arrives.
        fragment.buttonSearch.performClick();
        controller.pause();
        // A toast shows the search answered while the screen was paused.
        await(() -> ShadowToast.shownToastCount() > toasts);
        // An answer arriving while paused must not start location tracking.
        assertEquals(Collections.emptyList(), locationListeners());
        controller.resume();
        // Resuming registers exactly one listener, so tracking is not added twice.
        assertEquals(1, locationListeners().size());
    }
}
