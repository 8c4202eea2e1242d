/*
 * Feeds place categories to a spinner, showing each category's name both in the closed spinner and
 * in its drop-down list, both built from finder_spinner_item. The parent supplies each view and
 * ButterKnife then rebinds textViewText to it, so the field refers to the view built last.
 * getPositionByCode lets callers turn a category id into a list position.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryResponse;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PlaceCategorySpinnerAdapter extends CustomSpinnerAdapter<PlaceCategoryResponse> {

    @InjectView(R.id.textViewText)
    TextView textViewText;

    public PlaceCategorySpinnerAdapter(Context context, List<PlaceCategoryResponse> objects) {
        super(context, R.layout.finder_spinner_item, R.layout.finder_spinner_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ButterKnife.inject(this, view);
        PlaceCategoryResponse item = getItemByPosition(position);
        textViewText.setText(item.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        ButterKnife.inject(this, view);
        PlaceCategoryResponse item = getItemByPosition(position);
        textViewText.setText(item.getName());
        return view;
    }

    /**
     * Scans the list items for those whose id equals code and returns the index of the match; with
     * no match it returns 0, the first position. Each item needs a non-null id, and more than one
     * match makes single() throw. Example: ids "a", "b", "c" with code "b" give 1, while code "z"
     * gives 0.
     */
    public int getPositionByCode(final String code) {
        return Observable
                .from(getListItems())
                .filter(new Func1<PlaceCategoryResponse, Boolean>() {
                    @Override
                    public Boolean call(PlaceCategoryResponse item) {
                        return item.getId().equals(code);
                    }
                })
                .map(new Func1<PlaceCategoryResponse, Integer>() {
                    @Override
                    public Integer call(PlaceCategoryResponse item) {
                        return getListItems().indexOf(item);
                    }
                }).defaultIfEmpty(0)
                .toBlocking()
                .single();
    }
}
