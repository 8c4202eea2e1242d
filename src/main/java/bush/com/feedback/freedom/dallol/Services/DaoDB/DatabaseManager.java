/*
 * Lazily creates one shared manager, which obtains the ORMLite DatabaseHelper through
 * OpenHelperManager on init and hands it back on release.
 */
package bush.com.feedback.freedom.dallol.Services.DaoDB;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * Process-wide holder of the DatabaseHelper. init must run (from the Application) before any
 * screen or service asks for the helper.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private DatabaseHelper helper;

    /**
     * Synchronized so two threads cannot each create their own instance.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Repeated init calls keep the first helper, so each init and release cycle performs one
        // getHelper and one releaseHelper.
        if (helper == null) {
            helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
    }

    public DatabaseHelper getHelper() {
        // Null before init and after release.
        return helper;
    }

    public void release() {
        OpenHelperManager.releaseHelper();
        // Clearing the field lets a later init fetch a fresh helper.
        helper = null;
    }

    public void backUp() {
        try {
            // A call before init or after release throws NullPointerException, because helper is
            // null then.
            helper.backupDatabase();
        } catch (IOException e) {
            // An IOException is only logged, so the caller cannot tell whether the backup
            // succeeded.
            Logger.e(e.getMessage());
        }
    }
}
