/*
 * Spinner adapter with two layouts: resourceStartItem for the closed spinner's view and
 * resourceItem for each drop-down row. It keeps its own copy of the items and can move a chosen
 * item to the front of that copy.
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
 * Spinner adapter use to fill generic data spinner.
 * Save data list in memory
 */
public class CustomSpinnerAdapter<T> extends ArrayAdapter<T> {

    private Context context;
    private List<T> list;
    private LayoutInflater inflater;
    private int resourceStartItem;
    private int resourceItem;

    public CustomSpinnerAdapter(Context context, int resourceStartItem, int resourceItem, List<T> objects) {
        super(context, resourceItem, objects);
        this.resourceStartItem = resourceStartItem;
        this.resourceItem = resourceItem;
        this.list = new ArrayList<T>();
        this.list.addAll(objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getDropDownView is overridden to inflate resourceItem anyway, so this keeps
        // ArrayAdapter's drop-down resource consistent with it.
        setDropDownViewResource(resourceItem);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(resourceStartItem, parent, false);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(resourceItem, parent, false);

        return view;
    }

    public T getItemByPosition(int pPosition) {
        List<T> listItems = getListItems();
        // An empty list returns null, while an out-of-range position on a non-empty list throws.
        return listItems.size() == 0? null : listItems.get(pPosition);
    }

    /**
     * Matching uses equals and moves only the first match; for example, [A, B, C] with C becomes
     * [C, A, B]. An item not in the list causes no move, but listeners are still notified. Only
     * the copy is reordered, so ArrayAdapter's getItem keeps the original order.
     */
    public void hiddenSetFirstElement(T pInput) {
        List<T> listItems = getListItems();
        int indexObjectInList = listItems.indexOf(pInput);
        if (indexObjectInList >= 0) {
            // Set the itemSelected to be the first item and shift the rest, removing itemSelected from its location
            listItems.add(0, listItems.remove(indexObjectInList));
        }

        notifyDataSetChanged();
    }

    public List<T> getListItems() {return list;}

    public Context getContext() {return context;}

    public LayoutInflater getInflater() { return inflater; }

}
