/*
 * Runs the login screen. A valid login and password go to an auth request, and the returned user
 * hash becomes the token. That token is then used to fetch the user's profile, which is saved to
 * preferences before the start menu opens. A QR scan result sets the token at once and goes
 * straight to the profile fetch. Every network call runs on a new thread, reports back on the main
 * thread and is unsubscribed when the activity is destroyed.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import bush.com.feedback.freedom.dallol.Components.Dialogs.LangSwitchDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Rest.AutorizationRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AutorizationResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.PushAndCounters;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.ActivityEvent;

import java.sql.SQLException;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login screen with two ways in: login and password, or a scanned QR code used as the session
 * token. A stored "is_registered" flag sends the user straight on to the start menu from onStart.
 */
public class AutorizationActivity extends RxActivity {
    /**
     * Filled by the generated ViewInjector during ButterKnife.inject in onCreate, and set to null
     * by its reset.
     */
    @InjectView(R.id.editTextLogin)
    EditText editTextLogin;
    @InjectView(R.id.editTextPass)
    EditText editTextPass;
    @InjectView(R.id.buttonEnter)
    Button buttonEnter;
    @InjectView(R.id.buttonQR)
    Button buttonQR;
    @InjectView(R.id.buttonRegistartion)
    Button buttonRegistartion;
    @InjectView(android.R.id.content)
    ViewGroup rootView;

    /**
     * Set to this in onCreate, so onStart and saveUserData, which run after it, can use it.
     */
    Context context;
    /**
     * Request code for the scanner activity; onActivityResult acts only on results that carry it.
     */
    private static final int CAMERA_REQUEST = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks the fields up in it, and
        // rootView must be bound before it is handed to createPermissionsListener.
        setContentView(R.layout.autorization);
        ButterKnife.inject(this);
        createPermissionsListener((rootView));

        // A SQLException from the table check is only printed, so the screen still opens.
        try {
            getDatabaseManager().getHelper().getDictionaryAnketaDao().isTableExists();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;
        initProgressBar((RelativeLayout) findViewById(R.id.progress));

        buttonEnter.setOnClickListener(v -> doAutorize());
        buttonQR.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ScannerActivity.class), CAMERA_REQUEST));
        buttonRegistartion.setOnClickListener((view) -> NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getRegisterUrl(), getActivity()));

        behaviorProgressBar(false);

        // An empty stored value for lang makes the screen open the language dialog.
        String langCode = Preferences.loadData(getActivity(), "lang");
        if (langCode.equals("")) {
            LangSwitchDialog langSwitchDialog = new LangSwitchDialog(getActivity(), false);
            langSwitchDialog.show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate and on every return to this screen, so a user whose profile
        // saveUserData has stored leaves it at once. The push service is started only if it is not
        // already running.
        boolean isRegistered = Preferences.loadBooleanData(getActivity(), "is_registered");
        if (isRegistered) {
            if (!ServiceUtils.isMyServiceRunning(PushAndCounters.class, context)) {
                context.startService(new Intent(context, PushAndCounters.class));
            }
            NavigationUtils.goTo(NavigationUtils.START_MENU, context);
        }
    }

    private void doAutorize() {
        // && short-circuits, so when the login fails validation the password is not checked and
        // only one error is shown at a time.
        if (editTextValidate(editTextLogin, true) && editTextValidate(editTextPass, true)) {
            behaviorProgressBar(true);

            final AutorizationRequest autorizationRequest = new AutorizationRequest();
            getRestManager().initBaseRequest(autorizationRequest);
            autorizationRequest.setAction("auth");
            autorizationRequest.getData().setLogin(editTextLogin.getText().toString());
            autorizationRequest.getData().setPassword(editTextPass.getText().toString());

            final UserDataRequest userDataRequest = new UserDataRequest();
            userDataRequest.setAction("get_user_data");


            // On a failed auth, doOnError calls autorizationFailure and onErrorResumeNext then
            // ends the stream empty, so the user-data call is never made.
            getRestManager().getRestServiceAutorization().doAutorization(autorizationRequest)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError((throwable) -> autorizationFailure(throwable))
                    .onErrorResumeNext(Observable.<AutorizationResponse>empty())
                    .doOnNext((autorizationResponse) -> getRestManager().setToken(autorizationResponse.getUserHash()))
                    .flatMap(autorizationResponse -> {
                        getRestManager().initBaseRequest(userDataRequest);
                        return getRestManager().getRestService().getUserData(userDataRequest).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError((throwable2) -> updateFurstUserFailure(throwable2));
                    })
                    .onErrorResumeNext(Observable.<UserDataResponse>empty())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe((userDataResponse) -> saveUserData(userDataResponse));
        }
    }


    /**
     * valid is passed through, so false in gives false out with no checks. Otherwise an empty
     * text, or one over 65 characters, sets an error on the field and returns false; for example,
     * 65 characters passes and 66 shows the too-big error.
     */
    private boolean editTextValidate(EditText editText, boolean valid) {
        if (valid) {
            if (editText.getText().toString().length() == 0) {
                ViewUtils.setError(editText, R.string.validation_edittext_empty);
                valid = false;
            } else if (editText.getText().toString().length() > 65) {
                ViewUtils.setError(editText, R.string.validation_edittext_to_big);
                valid = false;
            }
        }
        return valid;
    }

    public void autorizationFailure(Throwable error) {
        behaviorProgressBar(false);
        // A non-null error shows an orange toast with the failure text; a null one calls
        // goToErrorConnection instead.
        if (error != null) {
            SuperToast toast = new SuperToast(getActivity());
            toast.setBackground(SuperToast.Background.ORANGE);
            toast.setTextColor(Color.WHITE);
            toast.setText(StringUtils.getString(getActivity(), R.string.autorization_failure));
            toast.show();
        } else {
            goToErrorConnection();
        }
    }

    /**
     * Handles any failure of the user-data request in both the password and the QR path: it turns
     * the progress bar off and calls goToErrorConnection without looking at the error.
     */
    public void updateFurstUserFailure(Throwable error) {
        behaviorProgressBar(false);
        goToErrorConnection();
    }

    /**
     * Saves the profile fields under fixed preference keys, then sets is_registered, which onStart
     * checks on later starts, and goes to the start menu.
     */
    public boolean saveUserData(UserDataResponse userDataResponse) {
        Preferences.saveData(getActivity(), "name", userDataResponse.getName1());
        Preferences.saveData(getActivity(), "surname", userDataResponse.getName2());
        Preferences.saveData(getActivity(), "path_avatar", userDataResponse.getAvatar());
        Preferences.saveData(getActivity(), "city", userDataResponse.getCity());
        Preferences.saveData(getActivity(), "country", userDataResponse.getCountry());
        Preferences.saveData(getActivity(), "status", userDataResponse.getStatus());
        Logger.d(Locale.getDefault().getLanguage());
        Preferences.saveBooleanData(getActivity(), "is_registered", true);
        NavigationUtils.goTo(NavigationUtils.START_MENU, context);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and any other request code, pass to super with nothing
        // else done.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    // The Scanned extra must be 1 for a code to be used; a missing extra reads as
                    // 0 and is ignored.
                    if (data.getIntExtra("Scanned", 0) == 1) {
                        String code = data.getStringExtra("Scanned_Code");
                        // The scanned code is the session token and is not written to the log
                        Logger.w("Set code");
                        behaviorProgressBar(true);
                        // The token is set before initBaseRequest, in the same order as in
                        // doAutorize, and this path makes no auth request.
                        getRestManager().setToken(code);
                        final UserDataRequest userDataRequest = new UserDataRequest();
                        userDataRequest.setAction("get_user_data");
                        getRestManager().initBaseRequest(userDataRequest);

                        getRestManager().getRestService().getUserData(userDataRequest)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .doOnError((throwable2) -> updateFurstUserFailure(throwable2))
                                .onErrorResumeNext(Observable.<UserDataResponse>empty())
                                .subscribe((userDataResponse) -> saveUserData(userDataResponse));


                    }
                    break;
            }
        }
        // super is called for every result, after any scan has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
