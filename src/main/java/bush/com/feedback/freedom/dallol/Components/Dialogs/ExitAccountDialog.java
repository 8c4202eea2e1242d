/*
 * Confirms logging out of the account and, on yes, wipes local state and restarts at the
 * authorization screen. The positive handler clears stored preferences, deletes the database that
 * the shared DatabaseManager helper uses, and then starts AutorizationActivity in a fresh task.
 * Choosing no, pressing back or touching outside only closes the dialog.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;

import bush.com.feedback.freedom.dallol.AutorizationActivity;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;

public class ExitAccountDialog {


    private Context context;

    public ExitAccountDialog(Context context) {
        this.context = context;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertLight));
        builder.setMessage(R.string.exit_account_dialog_title);
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.delete_file_dialog_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Preferences.clearPreferences(context);
                        // The file name comes from the open helper, so the database deleted is the
                        // one DatabaseManager actually uses, not a hard-coded name.
                        String name = DatabaseManager.getInstance().getHelper().getDatabaseName();
                        context.deleteDatabase(name);
                        Intent intent = new Intent(context, AutorizationActivity.class);
                        // NEW_TASK together with CLEAR_TASK finishes every activity in the
                        // existing task, so back cannot return to screens built on the deleted
                        // data. NEW_TASK is also what lets a non-activity Context start an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                });


        builder.setNegativeButton(
                R.string.delete_file_dialog_no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();


    }
}
