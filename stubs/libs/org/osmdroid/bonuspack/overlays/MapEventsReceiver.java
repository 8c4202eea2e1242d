// Stand-in for osmbonuspack's MapEventsReceiver: told of taps and long presses on a map.
package org.osmdroid.bonuspack.overlays;

import org.osmdroid.util.GeoPoint;

public interface MapEventsReceiver {

    boolean singleTapConfirmedHelper(GeoPoint p);

    boolean longPressHelper(GeoPoint p);
}
