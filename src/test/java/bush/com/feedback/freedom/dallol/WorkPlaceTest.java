/*
 * Tests the work screen and its phone confirmation screen against the backend. The screen asks the
 * backend for the worker status. An account without a profile is sent to SocialActivity in edit
 * mode. Status "1" leads to ConfirmActivity unless the last_week preference is under a week old;
 * otherwise the city spinner fills and preselects the stored or geocoded city. Network replies
 * arrive asynchronously, so every check waits through await. The last two tests fail the city list
 * or the whole backend, and one of them turns main-thread crashes into test failures.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;
import bush.com.feedback.freedom.dallol.Domain.Rest.CitiesResponse;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkPlaceTest extends BackendTestBase {

    /**
     * The account the first test logs in with, which the screen sends to profile editing.
     */
    private static final String DILSHOD_HASH = "2c4e6a8b0d1f3a5c7e9b1d3f5a7c9e0b";

    /** Opens the screen for Rustam (worker status "1") with his phone confirmed the given days ago. */
    private static WorkPlaceActivity openConfirmedDaysAgo(int days) {
        loginAs(RUSTAM_HASH);
        // last_week is set to now minus the given days. So 8 days counts as stale, while 6 and 0
        // count as confirmed.
        Preferences.saveLongData(context(), "last_week", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days));
        return Robolectric.buildActivity(WorkPlaceActivity.class).setup().get();
    }

    private static String awaitCity(WorkPlaceActivity activity) {
        // A set adapter means the city list has arrived, and the selected item is the preselected
        // city.
        await(() -> activity.spinnerCity.getAdapter() != null);
        return ((CitiesResponse) activity.spinnerCity.getSelectedItem()).getName();
    }

    /**
     * Waits for a start, consumes it and checks its target class.
     */
    private static Intent awaitStarted(Activity activity, Class<?> target) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertWorkerPage(Intent intent, String mode) {
        // The url must end with the mode followed by the worker page. For example, mode "edit"
        // needs the ending "&mode=edit&page=worker".
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith("&mode=" + mode + "&page=worker"));
    }

    @Test
    public void workerWithoutProfileIsSentToEditIt() {
        loginAs(DILSHOD_HASH);
        WorkPlaceActivity activity = Robolectric.buildActivity(WorkPlaceActivity.class).setup().get();
        assertWorkerPage(awaitStarted(activity, SocialActivity.class), "edit");
    }

    @Test
    public void statusOneAsksForConfirmationUnlessWithinAWeek() {
        loginAs(RUSTAM_HASH);
        // With last_week never saved, status "1" asks for confirmation.
        awaitStarted(Robolectric.buildActivity(WorkPlaceActivity.class).setup().get(), ConfirmActivity.class);
        awaitStarted(openConfirmedDaysAgo(8), ConfirmActivity.class);

        WorkPlaceActivity fresh = openConfirmedDaysAgo(6);
        awaitCity(fresh);
        // Once the city list shows, no confirmation screen may have been started.
        assertNull(shadowOf(fresh).getNextStartedActivity());
    }

    @Test
    public void positionPreselectsTheGeocodedCityWhoseRegionHasAnotherName() {
        // The position is set before the screen opens. The spinner must preselect the city found
        // from it.
        LocationStack.updateLocation(56.84, 60.6);
        assertEquals("Екатеринбург", awaitCity(openConfirmedDaysAgo(0)));
    }

    @Test
    public void searchButtonsStoreCityAndOpenFinder() {
        Preferences.saveData(context(), "city", "Санкт-Петербург");
        WorkPlaceActivity activity = openConfirmedDaysAgo(0);
        assertEquals("Санкт-Петербург", awaitCity(activity));

        // Position 2, the third city, must store id "3" and its name. The work search passes WORK
        // and the place search passes PLACES in the "Data" extra.
        activity.spinnerCity.setSelection(2);
        activity.buttonSearchWork.performClick();
        assertEquals("3", Preferences.loadData(context(), "last_city_id"));
        assertEquals("Екатеринбург", Preferences.loadData(context(), "city"));
        assertEquals(FinderHostActivity.WORK, awaitStarted(activity, FinderHostActivity.class).getIntExtra("Data", 0));
        activity.buttonSearchPlace.performClick();
        assertEquals(FinderHostActivity.PLACES, awaitStarted(activity, FinderHostActivity.class).getIntExtra("Data", 0));
    }

    @Test
    public void profileButtonOpensWorkerPageForEdit() {
        WorkPlaceActivity activity = openConfirmedDaysAgo(0);
        awaitCity(activity);
        activity.buttonAnketa.performClick();
        assertWorkerPage(awaitStarted(activity, SocialActivity.class), "edit");
    }

    @Test
    public void confirmationShowsPhoneAndStoresEitherAnswer() {
        loginAs(RUSTAM_HASH);
        ConfirmActivity activity = Robolectric.buildActivity(ConfirmActivity.class).setup().get();
        await(() -> activity.textViewPhone.getText().toString().equals("+79161234567"));

        activity.buttonYes.performClick();
        assertTrue(System.currentTimeMillis() - Preferences.loadLongData(context(), "last_week") < 60000);
        awaitStarted(activity, WorkPlaceActivity.class);

        // Resetting last_week to 0 makes the "no" answer's own write observable.
        Preferences.saveLongData(context(), "last_week", 0);
        activity.buttonNo.performClick();
        assertTrue(System.currentTimeMillis() - Preferences.loadLongData(context(), "last_week") < 60000);
        assertWorkerPage(awaitStarted(activity, SocialActivity.class), "reset_phone");
    }

    @Test
    public void failedCityListShowsConnectionErrorAndSoDoSearchTaps() throws Exception {
        // The worker status is answered, the city list is not.
        server.stop();
        // Listens on the backend's HTTPS port with its SSL context, so the app connects as usual.
        // The "\\A" delimiter reads the whole request body. Only get_anketa_status gets 200; every
        // other request gets 500, and both carry the same status body.
        HttpsServer statusOnly = HttpsServer.create(new InetSocketAddress(BackendServer.HTTPS_PORT), 0);
        statusOnly.setHttpsConfigurator(new HttpsConfigurator(BackendServer.sslContext()));
        statusOnly.createContext("/", exchange -> {
            String request = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] reply = "{\"status\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(request.contains("get_anketa_status") ? 200 : 500, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        statusOnly.start();
        try {
            WorkPlaceActivity activity = openConfirmedDaysAgo(0);
            awaitStarted(activity, ErrorConnectionActivity.class);
            activity.buttonSearchWork.performClick();
            awaitStarted(activity, ErrorConnectionActivity.class);
            activity.buttonSearchPlace.performClick();
            awaitStarted(activity, ErrorConnectionActivity.class);
        } finally {
            // Stopping with zero delay frees the port at once, and doing it in finally frees it
            // even when an assertion failed.
            statusOnly.stop(0);
        }
    }

    @Test
    public void confirmationWithoutConnectionOpensTheErrorScreenWithoutCrashing() {
        loginAs(RUSTAM_HASH);
        server.stop();
        // An error left to the main thread's handler ends the app on a device; here it fails the test.
        Thread main = Thread.currentThread();
        // The previous handler is kept so finally can restore it for later tests.
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, error) -> {
            // Rethrowing as AssertionError makes an exception that reaches the main thread fail
            // the test.
            throw new AssertionError(error);
        });
        try {
            awaitStarted(Robolectric.buildActivity(ConfirmActivity.class).setup().get(), ErrorConnectionActivity.class);
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
    }
}
