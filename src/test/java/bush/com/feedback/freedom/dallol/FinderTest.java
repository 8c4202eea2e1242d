package bush.com.feedback.freedom.dallol;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowZoomButtonsController;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = FinderTest.ShadowZoomButtons.class)
public class FinderTest extends BackendTestBase {

    /** Robolectric's shadow builds no zoom buttons, and osmdroid's MapView enables them on each zoom. */
    @Implements(ZoomButtonsController.class)
    public static class ShadowZoomButtons extends ShadowZoomButtonsController {
        @Implementation
        protected void setZoomInEnabled(boolean enabled) {
        }

        @Implementation
        protected void setZoomOutEnabled(boolean enabled) {
        }
    }

    private static FinderHostActivity open(int mode) {
        loginAs(RUSTAM_HASH);
        Preferences.saveData(context(), "last_city_id", "1");
        return Robolectric.buildActivity(FinderHostActivity.class,
                new Intent(context(), FinderHostActivity.class).putExtra("Data", mode)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T shown(FinderHostActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.finderFragmentContainer);
    }

    /** The markers on the map, null while it has none. */
    private static List<Marker> markers(MapView map) {
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof RadiusMarkerClusterer) {
                return ((RadiusMarkerClusterer) overlay).getItems();
            }
        }
        return null;
    }

    private static List<String> names(List<Marker> markers) {
        return markers.stream().map(Marker::getSubDescription).collect(Collectors.toList());
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static ListView awaitList(FinderHostActivity activity) {
        activity.buttonList.performClick();
        await(() -> ((ListView) activity.findViewById(R.id.listView)) != null
                && ((ListView) activity.findViewById(R.id.listView)).getAdapter() != null);
        return (ListView) activity.findViewById(R.id.listView);
    }

    private static void openRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.button).performClick();
    }

    private static void assertStarted(FinderHostActivity activity, String action, String data) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void vacanciesOfStoredProfessionAroundStoredCityOnMap() {
        Preferences.saveData(context(), "city", "Москва");
        Preferences.saveData(context(), "professional_id", "2");
        FinderHostActivity activity = open(FinderHostActivity.WORK);
        FinderJobFragment fragment = shown(activity);
        await(() -> markers(fragment.map) != null);

        assertEquals("2", ((ProfessionalsResponse) fragment.spinner.getSelectedItem()).getId());
        assertEquals(Arrays.asList("Водитель категории B"), names(markers(fragment.map)));
        markers(fragment.map).get(0).getInfoWindow().getView().findViewById(R.id.bubble_moreinfo).performClick();
        assertEquals("Москва, Большая Ордынка, 40", dialogText(R.id.textViewPlace));
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonDoCall).performClick();
        assertStarted(activity, Intent.ACTION_CALL, "tel:+74950001004");
    }

    @Test
    public void mapKeepsVacanciesWithin7KmOfPosition() {
        LocationStack.updateLocation(55.7558, 37.6173);
        FinderHostActivity activity = open(FinderHostActivity.WORK);
        FinderJobFragment fragment = shown(activity);
        await(() -> markers(fragment.map) != null);
        assertEquals(Arrays.asList("Каменщик", "Разнорабочий"), names(markers(fragment.map)));

        LocationStack.updateLocation(56.8389, 60.6057);
        fragment.buttonSearch.performClick();
        await(() -> context().getString(R.string.finder_work_error_find).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, markers(fragment.map));
    }

    @Test
    public void vacanciesAsListAndBackToMap() {
        LocationStack.updateLocation(55.7558, 37.6173);
        FinderHostActivity activity = open(FinderHostActivity.WORK);
        await(() -> markers(((FinderJobFragment) shown(activity)).map) != null);

        ListView list = awaitList(activity);
        assertEquals(3, list.getAdapter().getCount());
        openRow(list, 2);
        assertEquals("Монтажник", dialogText(R.id.textViewName));

        activity.buttonMap.performClick();
        await(() -> shown(activity) instanceof FinderJobFragment && markers(((FinderJobFragment) shown(activity)).map) != null);
    }

    @Test
    public void placesOnMapWithLocationSettingsOffered() {
        shadowOf(context().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocationStack.updateLocation(55.7558, 37.6173);
        Preferences.saveData(context(), "places_id", "1");
        FinderHostActivity activity = open(FinderHostActivity.PLACES);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        assertEquals(2, list.getAdapter().getCount());
        openRow(list, 0);
        assertEquals("08:00 - 20:00", dialogText(R.id.textViewTimeWorking));
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonDoCall).performClick();
        assertStarted(activity, Intent.ACTION_CALL, "tel:+74950002001");
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonSite).performClick();
        assertStarted(activity, Intent.ACTION_VIEW, "http://clinic.example/");
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonEmail).performClick();
        assertStarted(activity, Intent.ACTION_SENDTO, "mailto:clinic@mail.example");

        // The server's answer for a search that found nothing is a JSON null.
        server.stop();
        HttpsServer nothing = HttpsServer.create(new InetSocketAddress(BackendServer.HTTPS_PORT), 0);
        nothing.setHttpsConfigurator(new HttpsConfigurator(BackendServer.sslContext()));
        nothing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("null".getBytes());
            exchange.close();
        });
        nothing.start();
        try {
            ((FinderPlaceListFragment) shown(activity)).buttonSearch.performClick();
            await(() -> list.getAdapter().getCount() == 0);
            assertEquals(context().getString(R.string.finder_places_error_find), ShadowToast.getTextOfLatestToast());
        } finally {
            nothing.stop(0);
        }
    }
}
