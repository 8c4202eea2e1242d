/*
 * Tells whether a service of the given class is currently running by scanning ActivityManager's
 * list of running services.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.app.ActivityManager;
import android.content.Context;

import com.orhanobut.logger.Logger;

public class ServiceUtils {
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Logger.d("isMyServiceRunning for " + serviceClass.getSimpleName());
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            Logger.d("Class in work" + service.service.getClassName());
            // Matches on the fully qualified class name, so a same-named class in another package
            // does not count; false when none match.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
