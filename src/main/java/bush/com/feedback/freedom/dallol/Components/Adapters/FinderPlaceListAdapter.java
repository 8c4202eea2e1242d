/*
 * Shows place results as rows, each with a name and a button that opens a PlaceDialog. getView
 * takes the row from CustomListAdapter, points the shared view fields at it, and then fills them
 * from the PlaceResponse at that position.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Dialogs.PlaceDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.CustomListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceResponse;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class FinderPlaceListAdapter extends CustomListAdapter<PlaceResponse> {

    @InjectView(R.id.textViewContent)
    TextView textViewContent;
    @InjectView(R.id.button)
    Button button;

    public FinderPlaceListAdapter(Context context, List<PlaceResponse> list) {
        super(context, R.layout.finder_list_item, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ButterKnife.inject(this, view);
        PlaceResponse placeResponse = getItemByPosition(position);
        textViewContent.setText(placeResponse.getName());
        // A new PlaceDialog is built on each tap from the adapter's context and the PlaceResponse
        // captured for this position, so repeated taps open separate dialogs.
        button.setOnClickListener(view12 -> {
            PlaceDialog placeDialog = new PlaceDialog(getContext(), placeResponse);
            placeDialog.show();
        });
        return view;
    }
}
