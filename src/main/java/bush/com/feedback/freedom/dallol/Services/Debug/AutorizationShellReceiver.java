package bush.com.feedback.freedom.dallol.Services.Debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bush.com.feedback.freedom.dallol.Domain.Rest.AutorizationRequest;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;

import com.orhanobut.logger.Logger;

import rx.schedulers.Schedulers;

/**
 * Reads a login and a password from the broadcast extras under LOGIN_KEY and PASS_KEY. When both
 * are non-null and non-empty, logs in with them as the login screen does: "auth", then the
 * returned user hash is stored as the token.
 */
public class AutorizationShellReceiver extends BroadcastReceiver {
    public static final String LOGIN_KEY = "login_key";
    public static final String PASS_KEY = "pass_key";
    public static final String ACTION = "bush.com.feedback.freedom.dallol";
    public AutorizationShellReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String login = intent.getStringExtra(LOGIN_KEY);
        String pass = intent.getStringExtra(PASS_KEY);
        if (login != null && !login.isEmpty()) {
            if (pass != null && !pass.isEmpty()) {
                RestManager restManager = new RestManager(context);
                AutorizationRequest autorizationRequest = new AutorizationRequest();
                restManager.initBaseRequest(autorizationRequest);
                autorizationRequest.setAction("auth");
                autorizationRequest.getData().setLogin(login);
                autorizationRequest.getData().setPassword(pass);
                restManager.getRestServiceAutorization().doAutorization(autorizationRequest)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(autorizationResponse -> restManager.setToken(autorizationResponse.getUserHash()),
                                throwable -> Logger.d(throwable));
            }
        }

    }
}
