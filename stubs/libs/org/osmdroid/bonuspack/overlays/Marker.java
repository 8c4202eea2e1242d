// Stand-in for osmbonuspack's Marker: holds its position, icon, sub description and info window; draws nothing.
package org.osmdroid.bonuspack.overlays;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class Marker extends Overlay {

    public static final float ANCHOR_CENTER = 0.5f;

    private GeoPoint position;
    private Drawable icon;
    private String subDescription;
    /**
     * Null until setInfoWindow, so showInfoWindow does nothing, unlike osmbonuspack's Marker,
     * which starts with a default bubble.
     */
    private MarkerInfoWindow infoWindow;

    public Marker(MapView mapView) {
        super(mapView.getContext());
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setInfoWindow(MarkerInfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public MarkerInfoWindow getInfoWindow() {
        return infoWindow;
    }

    /**
     * Opens the info window, if there is one, on this marker.
     */
    public void showInfoWindow() {
        if (infoWindow != null) {
            infoWindow.open(this);
        }
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
