/*
 * One-time process setup: crash reporting through Fabric with Crashlytics, the DatabaseManager
 * singleton bound to the application context (CrossWalkActivity fetches it later), the locale, the
 * Logger settings and Dexter. updateChecked is an in-memory flag that resets to false on each
 * process start; callers set it with applicationUpdateCheked and read it with
 * isApplicationUpdated.
 */
package bush.com.feedback.freedom.dallol.Components.Templates;

import android.support.multidex.MultiDexApplication;

import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Utils.LocaleUtils;

import com.crashlytics.android.Crashlytics;
import com.karumi.dexter.Dexter;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import io.fabric.sdk.android.Fabric;

public class CustomApplication extends MultiDexApplication {

    private String LOG_TAG;
    private boolean updateChecked;

    public boolean isApplicationUpdated() {
        return updateChecked;
    }

    public void applicationUpdateCheked() {
        updateChecked = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        DatabaseManager.getInstance().init(getApplicationContext());

        updateChecked = false;
        LocaleUtils.onCreate(this, "ru");
        LOG_TAG = "LOGG";
        Logger.init(LOG_TAG).methodCount(3).hideThreadInfo().logLevel(LogLevel.FULL).methodOffset(2);

        Dexter.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the database singleton initialised in onCreate.
        DatabaseManager.getInstance().release();
    }

}
