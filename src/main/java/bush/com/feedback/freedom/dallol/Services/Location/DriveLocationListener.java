/*
 * Listens for location updates from one named provider and stores each usable fix in the shared
 * LocationStack. When it is constructed, it gets the system LocationManager and seeds the stack
 * with the passive provider's last known location. requestLocationUpdates then registers this
 * object for updates at most hourly and after at least 100 metres of movement, and removeUpdates
 * unregisters it. Fixes whose latitude or longitude is exactly zero are ignored, because
 * LocationStack treats zero as no location.
 */
package bush.com.feedback.freedom.dallol.Services.Location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

public class DriveLocationListener implements LocationListener {
    private String provider;
    private Context context;
    private LocationManager mLocationManager = null;
    /**
     * Minimum time between updates in milliseconds: 3600 * 1000 = 3,600,000 ms, which is one hour.
     */
    private static final int DRIVE_LOCATION_INTERVAL = 3600*1000;
    /**
     * Minimum distance between updates, in metres.
     */
    private static final float DRIVE_LOCATION_DISTANCE = 100;


    public DriveLocationListener(String provider,Context context) {
        Logger.e("LocationListener " + provider);
        this.context = context;
        this.provider = provider;
        initializeLocationManager();

    }

    @Override
    public void onLocationChanged(Location location) {
        Logger.e("onLocationChanged: " + location);
        // A null fix, or one with either coordinate exactly 0.0, is dropped so the stack never
        // stores a value that LocationStack.isEmpty would read as empty.
        if (location == null || location.getLatitude() == 0.0 || location.getLongitude() == 0.0) return;
        Logger.w(" location stack updated");
        LocationStack.updateLocation(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.e("onProviderDisabled: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.e("onProviderEnabled: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.e("onStatusChanged: " + provider);
    }

    private void initializeLocationManager() {
        Logger.e("initializeLocationManager");
        // The constructor always calls this method, so the manager is set before
        // requestLocationUpdates or removeUpdates can use it.
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The passive provider's cached fix gives the stack a starting value before the first
            // real update arrives.
            Location location = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if(location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0){
                Logger.w("Default location saved in stack");
                LocationStack.updateLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }

    public void requestLocationUpdates(){
        try {
            // Updates arrive on the calling thread's looper, and both throttles apply together: an
            // update needs both an hour to pass and 100 metres of movement.
            mLocationManager.requestLocationUpdates(provider, DRIVE_LOCATION_INTERVAL, DRIVE_LOCATION_DISTANCE, this);
        } catch (SecurityException ex) {
            Logger.i("fail to request location update, ignore" + ex.getMessage());
        } catch (IllegalArgumentException ex) {
            Logger.d("network provider does not exist, " + ex.getMessage());
        }
    }

    public void removeUpdates(){
        mLocationManager.removeUpdates(this);
    }

}
