/*
 * Shows a modal card for one vacancy from a VacancyResponse: date, place, title, conditions, pay
 * and phone, with a button that starts a call to that phone. The constructor inflates the layout
 * and keeps the context and response. show binds the layout's views into the annotated fields,
 * fills them, wires the call button, and wraps the layout in a MaterialDialog that has a single
 * close button. The annotated fields are null until show has run.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Domain.Rest.VacancyResponse;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.IntentUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class VacancyDialog {

    private Context context;

    private LayoutInflater inflater ;
    private LinearLayout linearLayout;

    /**
     * Read in show and again by the call handler when it is clicked.
     */
    private VacancyResponse vacancyResponse;

    // butterknife inject
    @InjectView(R.id.textViewDate)
    TextView textViewDate;

    @InjectView(R.id.textViewPlace)
    TextView textViewPlace;

    @InjectView(R.id.textViewName)
    TextView textViewName;

    @InjectView(R.id.textViewCondition)
    TextView textViewCondition;

    @InjectView(R.id.textViewPay)
    TextView textViewPay;

    @InjectView(R.id.textViewPhone)
    TextView textViewPhone;

    @InjectView(R.id.imageButtonDoCall)
    ImageButton imageButtonDoCall;

    public VacancyDialog(Context context, VacancyResponse vacancyResponse) {
        this.context = context;
        this.vacancyResponse = vacancyResponse;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; it gets one only when show passes it to customView.
        linearLayout = (LinearLayout)inflater.inflate(R.layout.vacancy_dialog, null);
    }

    public void show()
    {
        // Has to come before the setText calls, which would otherwise dereference null fields.
        ButterKnife.inject(this, linearLayout);

        textViewDate.setText(vacancyResponse.getDate());

        textViewPlace.setText(vacancyResponse.getMesto());

        textViewName.setText(vacancyResponse.getName());

        textViewCondition.setText(vacancyResponse.getConditions());

        textViewPay.setText(vacancyResponse.getPrice());

        textViewPhone.setText(vacancyResponse.getPhone());


        imageButtonDoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dials the phone taken from the response at click time, not the text shown in
                // textViewPhone.
                IntentUtils.doCall(context,vacancyResponse.getPhone());
            }
        });


        // Passing true to customView wraps the layout in a scroll view, so long conditions text
        // can scroll. The close label is the same string resource that PlaceDialog uses.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context)
                .title(R.string.finder_work_dialog_title)
                .customView(linearLayout, true)
                .negativeText(R.string.finder_work_dialog_close)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Dismissing is the only action; no result goes back to the caller.
                        dialog.dismiss();
                    }
                });

        dialogBuilder.show();
    }

}
