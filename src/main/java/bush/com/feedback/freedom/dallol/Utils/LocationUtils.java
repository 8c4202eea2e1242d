/*
 * Reads whether the GPS provider is on and measures the distance between two coordinates.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Distance between two points in kilometres, not rounded.
     */
    public static double distanceInKM(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        // distanceBetween writes metres into results[0] as a float, so 1500 m gives 1.5.
        return results[0] / 1000.0;
    }
}
