/*
 * Fills each dictionary row with a place name, an address and up to three call entries, and builds
 * each entry from its stub only when the matching phone number is non-empty. getView gets the row
 * view from CustomListAdapter, has ButterKnife point the two TextView fields at that row, and then
 * reads the item at the position. Each call entry shows an icon drawn in an asset font and starts
 * a call through IntentUtils when tapped.
 */
package bush.com.feedback.freedom.dallol.Components.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;
import bush.com.feedback.freedom.dallol.Domain.Item.DictionaryItem;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.IntentUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

public class DictionaryAdapter extends CustomListAdapter<DictionaryItem> {

    /**
     * These fields are shared by all rows, because each getView call repoints them at the row
     * being bound, so they are valid only until the next call.
     */
    @InjectView(R.id.textViewPlace)
    TextView textViewPlace;
    @InjectView(R.id.textViewAdress)
    TextView textViewAdress;

    /**
     * Field initializers run only after the superclass constructor returns, so getContext() here
     * sees the context handed to super, and the font is loaded once per adapter and reused for
     * every icon.
     */
    private Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");

    public DictionaryAdapter(Context context, List<DictionaryItem> objects) {
        super(context, R.layout.dictionary_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ButterKnife.inject(this, view);
        Dictionary current = getItemByPosition(position);
        textViewPlace.setText(current.getPlace());
        textViewAdress.setText(current.getAdress());

        // An empty first number leaves viewStubPhone1 uninflated, so the row shows no entry for
        // it; the two blocks below repeat this for viewStubPhone2 with phonetwo and viewStubPhone3
        // with phonethree.
        if (!current.getPhoneone().equals("")) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewStubPhone1);
            viewStub.setLayoutResource(R.layout.call_item);
            View inflatedViewPhone = viewStub.inflate();

            // Phone
            TextView textViewIcon = (TextView) inflatedViewPhone.findViewById(R.id.textViewIcon);
            textViewIcon.setTypeface(font);
            // The string resource is read as a hexadecimal code point: parseInt with radix 16
            // gives an int, and Character.toChars turns it into one or two chars, so a value such
            // as "41" becomes 65 and displays "A".
            String icon = new String(Character.toChars(Integer.parseInt(getLocalString(R.string.konsuls_phone_icon), 16)));
            textViewIcon.setText(icon);
            TextView textViewPhone = (TextView) inflatedViewPhone.findViewById(R.id.textViewPhone);
            textViewPhone.setText(current.getPhoneone());

            // The listener reads the number from current at tap time and passes it, with the
            // adapter's context, to IntentUtils.doCall.
            inflatedViewPhone.setOnClickListener(view1 -> IntentUtils.doCall(getContext(), current.getPhoneone()));
        }
        if (!current.getPhonetwo().equals("")) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewStubPhone2);
            viewStub.setLayoutResource(R.layout.call_item);
            View inflatedViewPhone = viewStub.inflate();

            // Phone
            TextView textViewIcon = (TextView) inflatedViewPhone.findViewById(R.id.textViewIcon);
            textViewIcon.setTypeface(font);
            String icon = new String(Character.toChars(Integer.parseInt(getLocalString(R.string.konsuls_phone_icon), 16)));
            textViewIcon.setText(icon);
            TextView textViewPhone = (TextView) inflatedViewPhone.findViewById(R.id.textViewPhone);
            textViewPhone.setText(current.getPhonetwo());

            inflatedViewPhone.setOnClickListener(view1 -> IntentUtils.doCall(getContext(), current.getPhonetwo()));
        }
        if (!current.getPhonethree().equals("")) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.viewStubPhone3);
            viewStub.setLayoutResource(R.layout.call_item);
            View inflatedViewPhone = viewStub.inflate();

            // Phone
            TextView textViewIcon = (TextView) inflatedViewPhone.findViewById(R.id.textViewIcon);
            textViewIcon.setTypeface(font);
            String icon = new String(Character.toChars(Integer.parseInt(getLocalString(R.string.konsuls_phone_icon), 16)));
            textViewIcon.setText(icon);
            TextView textViewPhone = (TextView) inflatedViewPhone.findViewById(R.id.textViewPhone);
            textViewPhone.setText(current.getPhonethree());

            inflatedViewPhone.setOnClickListener(view12 -> IntentUtils.doCall(getContext(), current.getPhonethree()));
        }
        return view;
    }
}
