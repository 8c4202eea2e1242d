/*
 * Shows a cancelable yes/no confirmation for deleting a file, styled with the light alert theme,
 * and passes both button clicks to one caller-supplied listener. Nothing is deleted here; the
 * listener decides what each button does.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import bush.com.feedback.freedom.dallol.R;

public class DeleteFileDialog {

    private DialogInterface.OnClickListener listener;
    private Context context;

    public DeleteFileDialog(DialogInterface.OnClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void doDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertLight));
        builder.setMessage(R.string.delete_file_dialog_title);
        builder.setCancelable(true);
        // The shared listener must check its which argument to know which button was pressed.
        builder.setPositiveButton(R.string.delete_file_dialog_yes, listener);
        builder.setNegativeButton(R.string.delete_file_dialog_no, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
