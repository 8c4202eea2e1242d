/*
 * Shows a dialog that back and outside touches cannot close, whose single button opens the system
 * location settings. The user can leave it only through that button, which starts the settings
 * screen and then closes the dialog.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

public class LocationPermDialog {

    private Context context;

    public LocationPermDialog(Context context) {
        this.context = context;
    }

    public void doDialog() {

        // Built with the given context's own theme, without the light alert wrapper.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(StringUtils.getString(context, R.string.location_dialog_title));
        builder.setMessage(StringUtils.getString(context, R.string.location_dialog_content));
        builder.setPositiveButton(StringUtils.getString(context, R.string.location_dialog_positive), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The intent has no NEW_TASK flag, so the context must be an activity for this
                // start to succeed.
                context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
