/*
 * Shows an osmdroid map bubble built from R.layout.bubble for one vacancy. Its more-info button
 * opens a VacancyDialog for that vacancy. The button is made visible when the bubble opens and
 * hidden when it closes.
 */
package bush.com.feedback.freedom.dallol.Domain.Item;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import bush.com.feedback.freedom.dallol.Components.Dialogs.VacancyDialog;
import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyResponse;
import bush.com.feedback.freedom.dallol.R;

import com.orhanobut.logger.Logger;

import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

public class MarkerInfoVacancyItem extends MarkerInfoWindow {
    private Context context;
    private VacancyResponse vacancyResponse;
    public MarkerInfoVacancyItem(MapView mapView, VacancyResponse vacancyResponse, final Context context) {
        super(R.layout.bubble, mapView);
        this.context = context;
        // mView is the bubble view that the super constructor creates, so this lookup must come
        // after the super call.
        Button btn = (Button) (mView.findViewById(R.id.bubble_moreinfo));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the captured constructor parameter, not the field, so the listener works
                // even though the field is assigned later.
                Logger.d("MarkerInfoVacancyItem vacancy onlclick "+ vacancyResponse.getName());
VacancyDialog vacancyDialog=new VacancyDialog(context,vacancyResponse);
                vacancyDialog.show();
            }
        });
        this.vacancyResponse = vacancyResponse;
    }



    @Override
    public void onOpen(Object item) {
        super.onOpen(item);
        // Shows the button again each time, because onClose hides it.
        mView.findViewById(R.id.bubble_moreinfo).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        // INVISIBLE hides the button but keeps its space in the bubble layout, unlike GONE.
        mView.findViewById(R.id.bubble_moreinfo).setVisibility(View.INVISIBLE);
        super.onClose();
    }
}
