// Stand-in for osmbonuspack's MarkerInfoWindow: the bubble of a Marker, filled from the marker when it opens.
package org.osmdroid.bonuspack.overlays;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.osmdroid.views.MapView;

public class MarkerInfoWindow extends InfoWindow {

    private final int titleId;
    private final int descriptionId;
    private final int subDescriptionId;
    private final int imageId;

    /**
     * The layout may hold the views bubble_title, bubble_description, bubble_subdescription and
     * bubble_image, found by name in the app's resources; any of them may be missing.
     */
    public MarkerInfoWindow(int layoutResId, MapView mapView) {
        super(layoutResId, mapView);
        Context context = mapView.getContext();
        titleId = idOf(context, "bubble_title");
        descriptionId = idOf(context, "bubble_description");
        subDescriptionId = idOf(context, "bubble_subdescription");
        imageId = idOf(context, "bubble_image");
    }

    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private View find(int id) {
        return id != 0 ? mView.findViewById(id) : null;
    }

    /**
     * Markers here carry no title, description or image, so those are left empty; the sub
     * description is shown when the marker has one.
     */
    @Override
    public void onOpen(Object item) {
        View title = find(titleId);
        if (title instanceof TextView) {
            ((TextView) title).setText("");
        }
        View description = find(descriptionId);
        if (description instanceof TextView) {
            ((TextView) description).setText("");
        }
        View subDescription = find(subDescriptionId);
        if (subDescription instanceof TextView) {
            String text = item instanceof Marker ? ((Marker) item).getSubDescription() : null;
            if (text != null) {
                ((TextView) subDescription).setText(text);
                subDescription.setVisibility(View.VISIBLE);
            } else {
                subDescription.setVisibility(View.GONE);
            }
        }
        View image = find(imageId);
        if (image != null) {
            image.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClose() {
    }
}
