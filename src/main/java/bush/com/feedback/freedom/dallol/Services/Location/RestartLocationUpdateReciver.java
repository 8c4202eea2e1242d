package bush.com.feedback.freedom.dallol.Services.Location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.PushAndCounters;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;

/**
 * Restarts LocationUpdateService and PushAndCounters when a broadcast arrives, each only if
 * ServiceUtils reports that it is not running.
 */
public class RestartLocationUpdateReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check keeps a second startService from being sent for a service that is already
        // running.
        if (!ServiceUtils.isMyServiceRunning(LocationUpdateService.class, context)) {
            Intent serviceIntent = new Intent(context, LocationUpdateService.class);
            context.startService(serviceIntent);
        }
        // The check is independent of the first one, so either service can be restarted by itself.
        if (!ServiceUtils.isMyServiceRunning(PushAndCounters.class, context)) {
            Intent serviceIntent = new Intent(context, PushAndCounters.class);
            context.startService(serviceIntent);
        }
    }
}
