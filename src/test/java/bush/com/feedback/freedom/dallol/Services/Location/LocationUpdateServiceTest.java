/*
 * Runs without the backend base. When the location service is started with location permissions
 * granted, a simulated GPS fix must be stored in LocationStack. A boot broadcast must start the
 * location service and PushAndCounters, but the location service is skipped when the activity
 * manager already reports it running.
 */
package bush.com.feedback.freedom.dallol.Services.Location;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.PushAndCounters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {

    /**
     * The Robolectric application is used for permissions, system services and broadcasts in both
     * tests.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void reportedLocationIsKeptInStack() {
        // Both location permissions are granted before the service starts, so its start command
        // runs with location access.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(59.94);
        location.setLongitude(30.31);
        // The fix is stamped with the current time so that it counts as fresh.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper delivers the simulated fix to the service before the stack is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The tolerance is 0, so the stored coordinates must equal the simulated ones exactly.
        assertArrayEquals(new double[]{59.94, 30.31}, LocationStack.getCoordinates(), 0);
    }

    @Test
    public void bootStartsLocationAndPushServicesNotRunning() {
        ShadowApplication shadow = shadowOf(application);
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The started services are taken in order: first the location service, then
        // PushAndCounters.
        assertEquals(LocationUpdateService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(PushAndCounters.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(application, LocationUpdateService.class);
        // Only the location service is listed as running, so the second boot should start just
        // PushAndCounters, and the null check confirms nothing else was started.
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushAndCounters.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertNull(shadow.getNextStartedService());
    }
}
