/*
 * Shows AnketaItem names in anketa_dictionary rows and narrows them as the user types. The list
 * passed in is the adapter's backing list and is also held as items, while tempItems keeps a full
 * copy. The filter matches against that copy, then clears and refills the adapter, so items and
 * getView see only the current matches. As a result, isContained and getItemByName look only at
 * the entries left by the last filter pass.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;
import bush.com.feedback.freedom.dallol.R;

import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

public class AnketaDictionaryAdapter extends ArrayAdapter<AnketaItem> implements Filterable {

    Context context;
    int resource, textViewResourceId;
    List<AnketaItem> items, tempItems, suggestions;

    @InjectView(R.id.textViewText)
    TextView textViewText;

    public AnketaDictionaryAdapter(Context context, List<AnketaItem> items) {
        super(context, R.layout.anketa_dictionary, R.id.textViewText, items);
        this.context = context;
        this.resource = R.layout.anketa_dictionary;
        this.textViewResourceId = R.id.textViewText;
        this.items = items;
        // Unfiltered copy used as the source for filtering
        tempItems = new ArrayList<AnketaItem>(items);
        suggestions = new ArrayList<AnketaItem>();
    }

    /**
     * The name match is exact and case-sensitive, unlike the filter. So "Kiev" is not found for
     * "kiev", even though typing "kiev" would list it.
     */
    public boolean isContained(String searchString) {
        boolean isContain = false;
        for (AnketaItem anketaItem : items) {
            if (anketaItem.getName().equals(searchString)) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    /**
     * Returns the first item whose name equals the argument exactly, or null when none does.
     */
    public AnketaItem getItemByName(String name) {
        AnketaItem anketaIt = null;
        for (AnketaItem anketaItem : items) {
            if (anketaItem.getName().equals(name)) {
                anketaIt = anketaItem;
                break;
            }
        }

        return anketaIt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a fresh row is inflated; a recycled convertView already has the layout and just
        // gets new text.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resource, parent, false);
        }
        AnketaItem item = items.get(position);

        if (item != null) {
            TextView lblName = (TextView) view.findViewById(textViewResourceId);
            if (lblName != null) {
                lblName.setText(item.getName());
            }
        }
        return view;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((AnketaItem) resultValue).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults;
            if (constraint != null) {
                // A new list for each pass: the one handed to publishResults must not change under it.
                suggestions = new ArrayList<AnketaItem>();
                for (AnketaItem item : tempItems) {
                    // Case-insensitive substring test. With names "Kiev" and "Lviv", the
                    // constraint "iv" keeps both and "ki" keeps only "Kiev".
                    if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(item);
                    }
                }
                filterResults = new Filter.FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                filterResults = new Filter.FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<AnketaItem> filterList = (ArrayList<AnketaItem>) results.values;
            // Zero matches leave the previous list untouched, so a text that matches nothing keeps
            // the last suggestions on screen.
            if (results != null && results.count > 0) {
                // Empties the backing list, which is also items. tempItems is a separate copy, so
                // the full set survives for the next pass.
                clear();
                for (AnketaItem item : filterList) {
                    add(item);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
