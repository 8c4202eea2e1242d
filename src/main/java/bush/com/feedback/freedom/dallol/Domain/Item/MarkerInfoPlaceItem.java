/*
 * Builds the info bubble for a map marker from the bubble layout. Its more-info button opens a
 * PlaceDialog for the place given at construction. The button is shown while the bubble is open
 * and hidden again when it closes.
 */
package bush.com.feedback.freedom.dallol.Domain.Item;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import bush.com.feedback.freedom.dallol.Components.Dialogs.PlaceDialog;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceResponse;
import bush.com.feedback.freedom.dallol.R;

import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class MarkerInfoPlaceItem extends MarkerInfoWindow {

    public MarkerInfoPlaceItem(MapView mapView, final PlaceResponse placeResponse, final Context context) {
        super(R.layout.bubble, mapView);
        // mView is the layout inflated by the superclass constructor, so the button can only be
        // looked up after super has run.
        Button btn = (Button) (mView.findViewById(R.id.bubble_moreinfo));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh dialog for the place captured by this bubble.
                new PlaceDialog(context, placeResponse).show();
            }
        });
    }

    @Override
    public void onOpen(Object item) {
        super.onOpen(item);
        mView.findViewById(R.id.bubble_moreinfo).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        // The button is hidden before the superclass closes the bubble.
        mView.findViewById(R.id.bubble_moreinfo).setVisibility(View.INVISIBLE);
        super.onClose();
    }
}
