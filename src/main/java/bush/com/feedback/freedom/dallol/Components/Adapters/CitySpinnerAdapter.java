/*
 * Fills a spinner with CitiesResponse names, using the same inject-then-setText steps for the
 * closed view and the drop-down. It also finds a city's position by id or by name.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.CitiesResponse;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.Observable;

public class CitySpinnerAdapter extends CustomSpinnerAdapter<CitiesResponse> {

    @InjectView(R.id.textViewText)
    TextView textViewText;

    public CitySpinnerAdapter(Context context, List<CitiesResponse> objects) {
        super(context, R.layout.anketa_dictionary, R.layout.anketa_dictionary, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView and getDropDownView differ only in which parent method supplies the row view.
        View view = super.getView(position, convertView, parent);
        ButterKnife.inject(this, view);
        CitiesResponse cityItem = getItemByPosition(position);
        textViewText.setText(cityItem.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        ButterKnife.inject(this, view);
        CitiesResponse cityItem = getItemByPosition(position);
        textViewText.setText(cityItem.getName());
        return view;
    }

    /**
     * Despite its name, this matches on getId. For ids "1", "2", "3", the id "3" returns 2, while
     * an unknown id returns 0, which cannot be told apart from a match on the first city. More
     * than one city with that id makes single() throw.
     */
    public int getPositionByCode(String id) {
        return Observable.from(getListItems())
                .filter(cityItem -> cityItem.getId().equals(id))
                .map(cityItem -> getListItems().indexOf(cityItem))
                .defaultIfEmpty(0)
                .toBlocking()
                .single();
    }

    /**
     * Same lookup, by exact, case-sensitive name; a missing name also falls back to 0, and
     * duplicate names make single() throw.
     */
    public int getPositionByName(String name) {
        return Observable.from(getListItems())
                .filter(cityItem -> cityItem.getName().equals(name))
                .map(cityItem -> getListItems().indexOf(cityItem))
                .defaultIfEmpty(0)
                .toBlocking()
                .single();
    }
}
