/*
 * Adapts a list of PravoOrderResponse items to a spinner, showing each item's name in the
 * textViewText of the finder_spinner_item layout. The same layout is used for the closed spinner
 * and its drop-down rows. CustomSpinnerAdapter supplies the row view, and this class then binds
 * the text view and fills it.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoOrderResponse;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class ServiceSpinnerAdapter extends CustomSpinnerAdapter<PravoOrderResponse> {

    @InjectView(R.id.textViewText)
    TextView textViewText;

    public ServiceSpinnerAdapter(Context context, List<PravoOrderResponse> objects) {
        super(context, R.layout.finder_spinner_item, R.layout.finder_spinner_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // This rebinds the one shared field to this row's view on every call, so setText writes
        // into the row being returned and not into a row bound earlier.
        ButterKnife.inject(this, view);
        textViewText.setText(getItemByPosition(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // Drop-down rows are separate views, so they are bound again here before their text is
        // set.
        ButterKnife.inject(this, view);
        textViewText.setText(getItemByPosition(position).getName());
        return view;
    }
}
