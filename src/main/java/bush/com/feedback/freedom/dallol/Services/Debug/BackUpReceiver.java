/*
 * Starts a database backup whenever this receiver gets a broadcast, whatever the intent carries,
 * by handing the work to the shared DatabaseManager instance.
 */
package bush.com.feedback.freedom.dallol.Services.Debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;

public class BackUpReceiver extends BroadcastReceiver {
    public static final String ACTION = "bush.com.feedback.freedom.dallol.backup";
    private DatabaseManager databaseManager;


    public BackUpReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The manager is fetched on each broadcast rather than in the constructor, so every backup
        // goes through the current shared instance.
        databaseManager = DatabaseManager.getInstance();
        databaseManager.backUp();
    }


}
