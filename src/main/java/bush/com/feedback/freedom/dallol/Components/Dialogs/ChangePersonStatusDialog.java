/*
 * Shows an alert dialog holding one editable text field, prefilled with a given string, and lets
 * the caller read the edited value back. The constructor inflates the field once. doDialog builds
 * and shows the dialog around that field. The caller's listener handles both buttons and can call
 * getStatus to read the field's current text. doDialog can run more than once on the same
 * instance, because it first detaches the field from any earlier dialog.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import bush.com.feedback.freedom.dallol.R;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;

public class ChangePersonStatusDialog {

    private Context context;
    private DialogInterface.OnClickListener listener;
    private String text;
    EditText input;
    private LayoutInflater inflater;

    public ChangePersonStatusDialog(Context context, DialogInterface.OnClickListener listener, String text) {
        this.context = context;
        this.listener = listener;
        this.text = text;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field is inflated once per instance here and handed to setView in doDialog, which
        // first takes it out of the dialog that showed it before.
        input = (EditText)inflater.inflate(R.layout.edittext_dialog_light,null);
        input.setText(text);

    }
    public String getStatus(){
        // Reads the live field, so it returns the edits made while the dialog was open, or the
        // constructor text if nothing was changed.
        return input.getText().toString();
    }
    public void doDialog() {
        // Each call adds a new subscription that only logs text changes, so calling doDialog again
        // stacks another logger on the same field.
        RxTextView.textChangeEvents(input).subscribe(textViewTextChangeEvent -> {
            Logger.d("ChangePersonStatusDialog text is " + textViewTextChangeEvent.text().toString());
        });



        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertLight));
        builder.setMessage(R.string.status_person_dialog_title);


        // A view can have only one parent, and setView on a second showing would throw while the
        // field still belongs to the earlier dialog.
        if (input.getParent() != null) ((ViewGroup) input.getParent()).removeView(input);
        builder.setView(input);
        builder.setCancelable(true);
        // Both buttons share one listener, which tells them apart by its which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        builder.setPositiveButton(R.string.delete_file_dialog_yes, listener);
        builder.setNegativeButton(R.string.delete_file_dialog_no, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
