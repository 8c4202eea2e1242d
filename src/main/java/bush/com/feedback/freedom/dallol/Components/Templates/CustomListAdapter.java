/*
 * Base ArrayAdapter for subclasses. getView inflates a fresh, unbound row from the given layout,
 * and getItemByPosition and isEmpty answer from the adapter's own copy of the items.
 */
package bush.com.feedback.freedom.dallol.Components.Templates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter use to fill generic data list.
 * Save data list in memory
 */
public class CustomListAdapter<T> extends ArrayAdapter<T> {

    private Context context;
    private List<T> list;
    private LayoutInflater inflater;
    private int res;

    public CustomListAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.res = resource;
        // The copy is a separate ArrayList, so ArrayAdapter's add, remove and clear do not change
        // what getListItems returns.
        this.list = new ArrayList<T>();
        this.list.addAll(objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row; subclasses override this
        // method to fill the row.
        View view = inflater.inflate(res, parent, false);

        return view;
    }

    /**
     * Returns null on an empty list, but on a non-empty list an out-of-range position still
     * throws; for example, position 3 of a 3-item list throws.
     */
    public T getItemByPosition(int pPosition) {
        List<T> listItems = getListItems();
        return listItems.size() == 0? null : listItems.get(pPosition);
    }

    public List<T> getListItems() {return list;}

    public Context getContext() {return context;}

    public LayoutInflater getInflater() { return inflater; }

    public int getResourse() { return res; }

    /**
     * Counts the copy rather than ArrayAdapter's own list, so the two can disagree after
     * ArrayAdapter add or remove calls.
     */
    @Override
    public boolean isEmpty() {
        return getListItems().size() == 0;
    }

    public String getLocalString(int aIdRessource) {
        String localisString = "";
        if (context != null) {
            localisString = context.getResources().getString(aIdRessource);
        }
        return localisString;
    }

}
