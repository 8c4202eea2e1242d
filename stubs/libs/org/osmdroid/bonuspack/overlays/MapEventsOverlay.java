// Stand-in for osmbonuspack's MapEventsOverlay: passes the map's taps and long presses, as map points, to a receiver; draws nothing.
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class MapEventsOverlay extends Overlay {

    private final MapEventsReceiver receiver;

    public MapEventsOverlay(Context context, MapEventsReceiver receiver) {
        super(context);
        this.receiver = receiver;
    }

    @Override
    protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
        return receiver.singleTapConfirmedHelper(pointOf(e, mapView));
    }

    @Override
    public boolean onLongPress(MotionEvent e, MapView mapView) {
        return receiver.longPressHelper(pointOf(e, mapView));
    }

    private static GeoPoint pointOf(MotionEvent e, MapView mapView) {
        IGeoPoint point = mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY());
        return new GeoPoint(point.getLatitude(), point.getLongitude());
    }
}
