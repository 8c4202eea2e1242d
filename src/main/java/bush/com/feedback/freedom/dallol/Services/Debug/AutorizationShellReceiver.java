package bush.com.feedback.freedom.dallol.Services.Debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reads a login and a password from the broadcast extras under LOGIN_KEY and PASS_KEY. Both must
 * be non-null and non-empty to pass the checks.
 */
public class AutorizationShellReceiver extends BroadcastReceiver {
    public static final String LOGIN_KEY = "login_key";
    public static final String PASS_KEY = "pass_key";
    public static final String Autorization = "bush.com.feedback.freedom.dallol";
    public AutorizationShellReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String login = intent.getStringExtra(LOGIN_KEY);
        String pass = intent.getStringExtra(PASS_KEY);
        if (login != null && !login.isEmpty()) {
            if (pass != null && !pass.isEmpty()) {

            }
        }

    }
}
