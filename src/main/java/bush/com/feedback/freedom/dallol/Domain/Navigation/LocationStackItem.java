/*
 * A mutable holder for one latitude and longitude pair, plus a flag telling whether the pair has
 * been read yet. The coordinates are not range-checked.
 */
package bush.com.feedback.freedom.dallol.Domain.Navigation;

/**
 * The latest coordinates kept by LocationStack; newLocation is true until they are read.
 */
public class LocationStackItem {
    private double latitude;
    private double longitude;
    /**
     * Nothing in this class clears the flag, so a reader must call setNewLocation(false) itself
     * for the flag to change.
     */
    private boolean newLocation;

    public LocationStackItem(double latitude, double longitude, boolean newLocation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.newLocation = newLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isNewLocation() {
        return newLocation;
    }

    public void setNewLocation(boolean newLocation) {
        this.newLocation = newLocation;
    }
}
