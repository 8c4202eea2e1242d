/*
 * Feeds professionals to a spinner, labelling each entry with its name in both the closed view and
 * the drop-down rows, which share the finder_spinner_item layout. Each view comes from the parent
 * adapter and ButterKnife rebinds textViewText to it before the text is set, so the field points
 * at the view built last. getPositionByCode turns a professional id into its position in the list.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsResponse;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class WorkersSpinnerAdapter extends CustomSpinnerAdapter<ProfessionalsResponse> {

    @InjectView(R.id.textViewText)
    TextView textViewText;

    public WorkersSpinnerAdapter(Context context, List<ProfessionalsResponse> objects) {
        super(context, R.layout.finder_spinner_item, R.layout.finder_spinner_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ButterKnife.inject(this, view);
        ProfessionalsResponse item = getItemByPosition(position);
        textViewText.setText(item.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        ButterKnife.inject(this, view);
        ProfessionalsResponse item = getItemByPosition(position);
        textViewText.setText(item.getName());
        return view;
    }

    /**
     * Filters the items to those whose id equals code, maps each match to its list index and
     * blocks for the single result; defaultIfEmpty makes an unknown code yield 0. For ids "7" and
     * "9", code "9" returns 1 and code "5" returns 0. Two matching items make single() throw, and
     * a null id throws on equals.
     */
    public int getPositionByCode(final String code) {
        return Observable
                .from(getListItems())
                .filter(new Func1<ProfessionalsResponse, Boolean>() {
                    @Override
                    public Boolean call(ProfessionalsResponse item) {
                        return item.getId().equals(code);
                    }
                })
                .map(new Func1<ProfessionalsResponse, Integer>() {
                    @Override
                    public Integer call(ProfessionalsResponse item) {
                        return getListItems().indexOf(item);
                    }
                }).defaultIfEmpty(0)
                .toBlocking()
                .single();
    }
}
