/*
 * Asks for a file name in a non-cancelable light alert dialog pre-filled with the given text, and
 * passes the confirm press to the caller's listener. The constructor inflates the EditText that
 * forms the whole dialog body. doDialog attaches length validation, then builds and shows the
 * dialog. getFileName returns whatever the field holds at the moment it is called.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.EditText;

import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.orhanobut.logger.Logger;

import rx.functions.Action1;

public class SaveDocumentDialog {

    private LayoutInflater inflater;

    EditText input;

    /**
     * Reads the live text, so when called from the positive-button listener it returns the name
     * the user typed, not the constructor's text.
     */
    public String getFileName() {
        return input.getText().toString();
    }

    private Context context;

    private DialogInterface.OnClickListener listener;
    private String text;

    public SaveDocumentDialog(Context context, DialogInterface.OnClickListener listener, String text)
    {
        this.context = context;
        this.text = text;
        this.listener = listener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        input = (EditText) inflater.inflate(R.layout.edittext_dialog_light, null);

        input.setText(text);
    }

    public void doDialog()
    {

        // Validating edittext
        RxTextView.textChangeEvents(input)
        .subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textChangeEvent) {
                Logger.d("SaveDocumentDialog text is "+textChangeEvent.text().toString());

                int stringLength = textChangeEvent.text().length();

                // A length of 0 gives the empty error and 31 or more gives the too-long error.
                // Lengths 1 to 30 take neither branch: "report", with 6 characters, sets nothing
                // here.
                if(stringLength == 0)
                    ViewUtils.setError(input, R.string.validation_edittext_empty);
                else if (stringLength > 30)
                    ViewUtils.setError(input, R.string.validation_edittext_to_big_30);
            }
        });

        // Creating dialog
        final AlertDialog.Builder aleBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.AlertLight));
        aleBuilder.setMessage(R.string.upload_file_document_dialog_title);
        aleBuilder.setView(input);
        // Cancel is disabled and the only button is the positive one, so the dialog closes only
        // through that button and its listener.
        aleBuilder.setCancelable(false);

        aleBuilder.setPositiveButton(R.string.upload_file_document_dialog_success,listener);
        final AlertDialog alertDlg = aleBuilder.create();
        alertDlg.show();
    }

}
