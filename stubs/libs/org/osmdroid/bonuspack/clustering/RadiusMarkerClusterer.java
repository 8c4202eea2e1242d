// Stand-in for osmbonuspack's RadiusMarkerClusterer: collects markers and their cluster settings; draws nothing.
package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.osmdroid.bonuspack.overlays.Marker;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class RadiusMarkerClusterer extends Overlay {

    /**
     * Vertical anchor of the cluster icon, as a fraction of its height.
     */
    public float mAnchorV = Marker.ANCHOR_CENTER;

    private final List<Marker> items = new ArrayList<>();
    private final Paint textPaint = new Paint();
    private Bitmap icon;
    private int maxClusteringZoomLevel;

    public RadiusMarkerClusterer(Context context) {
        super(context);
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setMaxClusteringZoomLevel(int zoomLevel) {
        maxClusteringZoomLevel = zoomLevel;
    }

    /**
     * The paint for the marker counts on cluster icons.
     */
    public Paint getTextPaint() {
        return textPaint;
    }

    public void add(Marker marker) {
        items.add(marker);
    }

    /**
     * The added markers, in the order they were added.
     */
    public List<Marker> getItems() {
        return items;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }
}
