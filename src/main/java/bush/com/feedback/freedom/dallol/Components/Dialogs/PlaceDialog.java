/*
 * Shows a modal card for one place from a PlaceResponse: a rounded photo, name, opening hours,
 * address, phone, email and a description, with buttons to call, open the site or write an email.
 * The constructor inflates the layout once and keeps the context and response. show then binds the
 * layout's views into the annotated fields, fills them, wires the buttons to IntentUtils, and
 * hands the same layout to a MaterialDialog as its custom view. The annotated fields stay null
 * until show has run.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceResponse;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.IntentUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PlaceDialog {

    /**
     * Kept after construction for Picasso, the IntentUtils calls in the click handlers and the
     * dialog builder.
     */
    private Context context;

    private LayoutInflater inflater ;
    private LinearLayout linearLayout;

    /**
     * Read only in show and in the click handlers, so every action uses the response passed to the
     * constructor.
     */
    private PlaceResponse placeResponse;

    // butterknife inject
    @InjectView(R.id.imageViewBack)
    ImageView imageViewBack;

    @InjectView(R.id.textViewName)
    TextView textViewName;

    @InjectView(R.id.textViewTimeWorking)
    TextView textViewTimeWorking;

    @InjectView(R.id.textViewPlace)
    TextView textViewPlace;

    @InjectView(R.id.textViewPhone)
    TextView textViewPhone;

    @InjectView(R.id.imageButtonDoCall)
    ImageButton imageButtonDoCall;

    @InjectView(R.id.imageButtonSite)
    ImageButton imageButtonSite;

    @InjectView(R.id.imageButtonEmail)
    ImageButton imageButtonEmail;

    @InjectView(R.id.textViewEmail)
    TextView textViewEmail;

    @InjectView(R.id.textViewContent)
    TextView textViewContent;

    public PlaceDialog(Context context, PlaceResponse placeResponse) {

        this.context = context;
        this.placeResponse = placeResponse;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, because the layout gets its parent only when show passes it to
        // customView.
        linearLayout = (LinearLayout)inflater.inflate(R.layout.place_dialog, null);
    }

    public void show()
    {
        // Must run before the setText calls below, since every annotated field is null until it is
        // bound from linearLayout.
        ButterKnife.inject(this, linearLayout);

        // Load image
        Transformation transformation = new RoundedTransformationBuilder()
                .borderColor(Color.WHITE)
                .borderWidthDp(1)
                .cornerRadiusDp(30)
                .oval(true)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        // Picasso loads the photo asynchronously. fit() waits until imageViewBack is measured so
        // the image is scaled to it. The transformation crops the image to an oval with a 1dp
        // white border.
        Picasso.with(context).load(placeResponse.getFoto()).fit().transform(transformation).into(imageViewBack);

        textViewName.setText(placeResponse.getName());

        // The two times are joined with " - ", so "09:00" and "18:00" show as "09:00 - 18:00".
        textViewTimeWorking.setText(placeResponse.getTime1()+" - "+placeResponse.getTime2());

        textViewPlace.setText(placeResponse.getStreet()+placeResponse.getHouse()+placeResponse.getKorpus());

        textViewPhone.setText(placeResponse.getPhone());


        textViewEmail.setText(placeResponse.getEmail());


        textViewContent.setText(placeResponse.getText());

        // The call, site and email handlers read their target from placeResponse at click time,
        // not from the text views.
        imageButtonDoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.doCall(context,placeResponse.getPhone());
            }
        });

        imageButtonSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.doSite(context, placeResponse.getWww());
            }
        });

        imageButtonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.sendEmail(context, placeResponse.getEmail());
            }
        });

        // Passing true to customView wraps the layout in a scroll view, so a long description can
        // scroll. The only button is the negative close button.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context)
                .title(R.string.finder_places_action_bar)
                .customView(linearLayout, true)
                .negativeText(R.string.finder_work_dialog_close)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Closing is the only outcome; nothing is reported back to whoever created
                        // the dialog.
                        dialog.dismiss();
                    }
                });

        dialogBuilder.show();
    }

}
