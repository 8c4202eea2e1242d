/*
 * Shows each law category as a row with its name and opens that category's documents when the row
 * is tapped. The constructor fetches a LayoutInflater once; getView then inflates a fresh row for
 * every position, binds textViewName to it with ButterKnife and attaches the click handler.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class FoldersLawListAdapter extends CustomListAdapter<CategoryPravo> {

    /**
     * Rebound to the newest row by each getView call, so it is only valid inside that call.
     */
    @InjectView(R.id.textViewName)
    TextView textViewName;

    LayoutInflater inflater;


    public FoldersLawListAdapter(Context context, List<CategoryPravo> objects) {
        super(context, R.layout.folder_empty_item, objects);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(getResourse(), parent, false);
        ButterKnife.inject(this, view);
        // Declared final so the anonymous click listener below can capture this category.
        final CategoryPravo categoryPravo = getItemByPosition(position);
        textViewName.setText(categoryPravo.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category id is narrowed to int with intValue() before it is passed as the
                // navigation argument.
                NavigationUtils.goTo(NavigationUtils.LAW_DOCUMENTS, categoryPravo.getId().intValue(), getContext());
            }
        });
        return view;
    }

}
