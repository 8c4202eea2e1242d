/*
 * Asks whether to leave the app and, on yes, sends the whole task to the background instead of
 * finishing the activity. It holds an AppCompatActivity rather than a plain Context because
 * moveTaskToBack is an Activity method.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;

import bush.com.feedback.freedom.dallol.R;

public class ExitDialog {

    private AppCompatActivity activity;

    public ExitDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertLight));
        builder.setMessage(R.string.exit_dialog_title);
        builder.setCancelable(true);

        builder.setPositiveButton(
                R.string.delete_file_dialog_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Passing true moves the task back even when this activity is not the
                        // task's root. Nothing is destroyed, so returning to the app resumes where
                        // the user left off.
                        activity.moveTaskToBack(true);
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
