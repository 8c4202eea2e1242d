// Stand-in for osmbonuspack's InfoWindow: a view inflated from a layout, opened and closed for an item on a map; it is not drawn on the map.
package org.osmdroid.bonuspack.overlays;

import android.view.LayoutInflater;
import android.view.View;

import org.osmdroid.views.MapView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class InfoWindow {

    // Weak, so a window left open does not keep its map alive.
    private static final List<WeakReference<InfoWindow>> openWindows = new ArrayList<>();

    protected View mView;
    private final MapView mapView;
    private boolean open;

    public InfoWindow(int layoutResId, MapView mapView) {
        this.mapView = mapView;
        mView = LayoutInflater.from(mapView.getContext()).inflate(layoutResId, null);
    }

    public abstract void onOpen(Object item);

    public abstract void onClose();

    void open(Object item) {
        if (!open) {
            open = true;
            openWindows.add(new WeakReference<>(this));
        }
        onOpen(item);
    }

    void close() {
        if (open) {
            open = false;
            onClose();
        }
    }

    public boolean isOpen() {
        return open;
    }

    public View getView() {
        return mView;
    }

    public static void closeAllInfoWindowsOn(MapView mapView) {
        for (WeakReference<InfoWindow> reference : new ArrayList<>(openWindows)) {
            InfoWindow window = reference.get();
            if (window == null || !window.open) {
                openWindows.remove(reference);
            } else if (window.mapView == mapView) {
                openWindows.remove(reference);
                window.close();
            }
        }
    }
}
