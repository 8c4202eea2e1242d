/*
 * Shows vacancy results as rows, each with a name and a button that opens a VacancyDialog for that
 * vacancy. getView takes the row from CustomListAdapter, injects the two shared view fields, fills
 * in the text and attaches the click listener.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Dialogs.VacancyDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.CustomListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyResponse;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class FinderJobListAdapter extends CustomListAdapter<VacancyResponse> {

    @InjectView(R.id.textViewContent)
    TextView textViewContent;
    @InjectView(R.id.button)
    Button button;

    public FinderJobListAdapter(Context context, List<VacancyResponse> list) {
        super(context, R.layout.finder_list_item, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ButterKnife.inject(this, view);
        VacancyResponse vacancyResponse = getItemByPosition(position);
        textViewContent.setText(vacancyResponse.getName());
        // The listener is replaced on every bind, so if a row view is reused, its button opens the
        // dialog for the vacancy now at its position rather than an earlier one.
        button.setOnClickListener(view1 -> {
            VacancyDialog vacancyDialog = new VacancyDialog(getContext(), vacancyResponse);
            vacancyDialog.show();
        });
        return view;
    }
}
