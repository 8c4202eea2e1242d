/*
 * Lists document categories as rows that show a name and an icon glyph, and tapping a row
 * navigates to the DOCUMENTS screen for that category's id. Rows are inflated directly from the
 * adapter's layout resource, after which ButterKnife points the shared name and icon fields at the
 * new row.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.logger.Logger;

import java.util.List;

public class FoldersDocListAdapter extends CustomListAdapter<CategoryDoc> {

    @InjectView(R.id.textViewName)
    TextView textViewName;
    @InjectView(R.id.textViewId)
    TextView textViewId;

    /**
     * The inflater is fetched once from the context in the constructor and reused by every getView
     * call.
     */
    LayoutInflater inflater;

    public FoldersDocListAdapter(Context context, List<CategoryDoc> objects) {
        super(context, R.layout.folder_item, objects);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, and passing false
        // leaves attaching the row to the caller.
        View row = inflater.inflate(getResourse(), parent, false);
        ButterKnife.inject(this, row);
        CategoryDoc current = getItemByPosition(position);
        textViewName.setText(current.getName());
        row.setOnClickListener(view -> NavigationUtils.goTo(NavigationUtils.DOCUMENTS, current.getId().intValue(), getContext()));

        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "dallolfont.ttf");
        textViewId.setTypeface(font);
        // The category's icon value is parsed as base-16 text, so a value that is not hexadecimal
        // makes parseInt throw NumberFormatException before the row is returned.
        String icon = new String(Character.toChars(Integer.parseInt(current.getIcon(), 16)));
        Logger.d("Folder icon is " + icon);
        textViewId.setText(icon);
        return row;
    }
}
