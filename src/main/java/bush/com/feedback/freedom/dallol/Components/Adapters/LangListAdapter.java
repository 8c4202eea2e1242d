/*
 * Lists languages, each row showing a name and a flag image loaded by Picasso. Row views come from
 * the parent adapter's getView, and ButterKnife rebinds the two view fields to each row before
 * they are filled.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.LangsResponse;
import bush.com.feedback.freedom.dallol.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LangListAdapter extends CustomListAdapter<LangsResponse> {

    @InjectView(R.id.textViewLang)
    TextView textViewLang;

    @InjectView(R.id.imageViewFlag)
    ImageView imageViewFlag;


    public LangListAdapter(Context context, List<LangsResponse> objects) {
        super(context, R.layout.lang_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ButterKnife.inject(this, view);
        LangsResponse langsResponse = getItemByPosition(position);
        textViewLang.setText(langsResponse.getName());
        // Picasso fetches the flag asynchronously, scales it to 40 by 40 pixels and sets it on
        // this row's ImageView, whose reference is taken here before the next getView rebinds the
        // field.
        Picasso.with(getContext()).load(langsResponse.getFlag()).resize(40, 40).into(imageViewFlag);
        return view;
    }
}
