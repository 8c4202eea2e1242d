/*
 * Holds the latest known coordinates in one lazily created, shared static item, along with a flag
 * that tells whether they have been read since the last update. Listeners write through
 * updateLocation, which sets the flag, and readers use getCoordinates, which clears it. A
 * coordinate of exactly 0.0 counts as no location.
 */
package bush.com.feedback.freedom.dallol.Services.Location;

import bush.com.feedback.freedom.dallol.Domain.Navigation.LocationStackItem;

public class LocationStack {

    private static LocationStackItem locationStackItem;

    /**
     * Only the lazy creation is synchronized; the setters and getters used by the other methods
     * run without a lock.
     */
    public synchronized static LocationStackItem getLocation(){
        if(locationStackItem == null){
            locationStackItem = new LocationStackItem(0.0, 0.0, false);
        }
        return locationStackItem;
    }

    public static void updateLocation(double latitude, double longitude){
        LocationStackItem locationStackItem = getLocation();
        locationStackItem.setLatitude(latitude);
        locationStackItem.setLongitude(longitude);
        locationStackItem.setNewLocation(true);
    }

    public static double[] getCoordinates(){
        LocationStackItem locationStackItem = getLocation();
        // Reading the coordinates marks them as seen, so isLocationNew returns false until the
        // next update.
        locationStackItem.setNewLocation(false);
        double coordinates[] = {locationStackItem.getLatitude(), locationStackItem.getLongitude()};
        return coordinates;
    }

    public static String converCoordonatesForRoute(double[] latlon){
        // For example, {55.75, 37.61} gives "55.75,37.61".
        return String.valueOf(latlon[0]) + "," + latlon[1];
    }

    public static boolean isEmpty(){
        // Because this goes through getCoordinates, checking for emptiness also clears the
        // new-location flag.
        double[] coordinates = getCoordinates();
        return (coordinates[0] == 0.0 || coordinates[1] == 0.0);
    }

    public static boolean isLocationNew(){
       return getLocation().isNewLocation();
    }
}
