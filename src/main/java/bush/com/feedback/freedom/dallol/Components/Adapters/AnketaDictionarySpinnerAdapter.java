/*
 * Fills both the closed spinner view and its drop-down rows with AnketaItem names from the
 * anketa_dictionary layout. It also maps a code back to a list position so a stored choice can be
 * preselected.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;
import bush.com.feedback.freedom.dallol.Domain.Item.impl.AnketaItemImpl;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.Observable;

public class AnketaDictionarySpinnerAdapter extends CustomSpinnerAdapter<AnketaItem> {

    @InjectView(R.id.textViewText)
    TextView textViewText;

    public AnketaDictionarySpinnerAdapter(Context context, List<AnketaItem> objects) {
        super(context, R.layout.anketa_dictionary, R.layout.anketa_dictionary, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Rebinds textViewText to this row's view. The field refers only to the last row handled,
        // so it must be injected again before each setText.
        ButterKnife.inject(this, view);
        AnketaItem anketaItem = getItemByPosition(position);
        textViewText.setText(anketaItem.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        ButterKnife.inject(this, view);
        AnketaItem anketaItem = getItemByPosition(position);
        textViewText.setText(anketaItem.getName());
        return view;
    }

    /**
     * Returns the index of the item with the given code, or 0 when none matches. For codes "A",
     * "B", "C", the code "B" gives 1 and "Z" gives 0, the same as the first item. Two items with
     * an equal code make single() throw.
     */
    public int getPositionByCode(String code) {
        return Observable.from(getListItems())
                .filter(anketaItem -> anketaItem.getCode().equals(code))
                .map(anketaItem -> getListItems().indexOf(anketaItem))
                .defaultIfEmpty(0)
                .toBlocking()
                .single();
    }

    /**
     * Builds an item whose name and code are both empty strings.
     */
    private AnketaItem createEmptyAnketa() {
        AnketaItem anketaItem = new AnketaItemImpl();
        anketaItem.setName("");
        anketaItem.setCode("");

        return anketaItem;
    }
}
