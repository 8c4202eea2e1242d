/*
 * Asks the user whether to update, in a cancelable yes/no alert that reuses the delete dialog's
 * yes and no labels. The caller's listener gets both clicks and does any updating itself. Closing
 * the dialog with back or an outside touch calls neither button.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import bush.com.feedback.freedom.dallol.R;

public class DoUpdateDialog {

    private Context context;
    private DialogInterface.OnClickListener listener;

    public DoUpdateDialog(Context context, DialogInterface.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void doDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertLight));
        builder.setMessage(R.string.update_dialog_title);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.delete_file_dialog_yes, listener);
        builder.setNegativeButton(R.string.delete_file_dialog_no, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
