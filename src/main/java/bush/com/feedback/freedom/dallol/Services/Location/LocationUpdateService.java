/*
 * Started service that, on its first start command, creates one DriveLocationListener for GPS and
 * one for the network provider and asks each to request updates; onDestroy removes both.
 */
package bush.com.feedback.freedom.dallol.Services.Location;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps LocationStack up to date from the GPS and network providers while it runs.
 */
public class LocationUpdateService extends Service {

    private final List<DriveLocationListener> listeners = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The empty check makes repeat start commands harmless: listeners are registered once per
        // service instance.
        if (listeners.isEmpty()) {
            listeners.add(new DriveLocationListener(LocationManager.GPS_PROVIDER, this));
            listeners.add(new DriveLocationListener(LocationManager.NETWORK_PROVIDER, this));
            for (DriveLocationListener listener : listeners) {
                listener.requestLocationUpdates();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each listener unregisters so the providers stop delivering to a destroyed service.
        for (DriveLocationListener listener : listeners) {
            listener.removeUpdates();
        }
        listeners.clear();
    }
}
