/*
 * Base screen for the app's activities. `onCreate` sets up the REST and database managers, a
 * subscription container and a sync notification, and starts the location service once permissions
 * have been recorded as granted. Between `onStart` and `onStop` it checks permissions through
 * Dexter and listens on a local broadcast channel, where sync status codes become a toast, the
 * notification being shown or cancelled, and an optional listener callback. Subclasses hand in
 * their progress and empty layouts and their permission root view through the `init…` and
 * `createPermissionsListener` methods; these calls must come before the matching `behavior…` calls
 * and before `onStart`.
 */
package bush.com.feedback.freedom.dallol.Components.Templates;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bush.com.feedback.freedom.dallol.ErrorConnectionActivity;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Debug.Screenshot;
import bush.com.feedback.freedom.dallol.Services.Location.LocationUpdateService;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import com.github.johnpersano.supertoasts.SuperToast;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/*
* Основной рабочий класс работы с приложением
*
* @extends RxAppCompatActivity
*/

public class RxActivity extends RxAppCompatActivity {

    /**
     * Boolean extra read in `onActivityResult`; when it is true, the screen is rebuilt with
     * `recreate()`.
     */
    public static final String RECREATE = "Recreate";
    /**
     * Boolean extra read in `onActivityResult`; when it is true, the task is sent to the
     * background.
     */
    public static final String EXIT = "Exit";
    /**
     * Request code used by `goToErrorConnection`; `onActivityResult` acts only on results that
     * carry it.
     */
    private static final int CUSTOM_ACTIVITY_REQUEST = 1000;
    /**
     * Holds `this`, set in `onCreate`, so `getActivity()` returns null before then.
     */
    private AppCompatActivity activity;
    private RestManager restManager;
    private DatabaseManager databaseManager;

    private RelativeLayout progressBarLayout;
    private RelativeLayout emptyLayout;

    /**
     * Holds the subscriptions added through `rxStart`; `onStop` empties it.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Stays null until `createPermissionsListener` runs; while it is null, `onStart` makes no
     * permission check.
     */
    private CompositeMultiplePermissionsListener compositeMultiplePermissionsListener;

    /**
     * Fixed id, so repeated sync starts replace one notification instead of stacking, and cancel
     * removes that same one.
     */
    private final int NOTIFICATION_SYNC_ID = 2984682;
    private NotificationManagerCompat notificationManager;
    private Notification notification;
    OnSynchronistionStatusListener synchronistionStatusListener;


    //для создания скриншотов
    private boolean isVolumeDownPressed = false;

    /**
     * Конструктор
     */
    public RxActivity() {
    }

    /**
     * Инициализация менеджеров, уведомления синхронизации и запуск сервиса геолокации
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the manager setup and service start below go through
        // `getActivity()`.
        activity = this;
        restManager = new RestManager(activity);
        databaseManager = DatabaseManager.getInstance();
        mCompositeSubscription = new CompositeSubscription();
        initSyncNotification();

        // Skips starting the location service when it is already running, so each new screen does
        // not start it again.
        if (!ServiceUtils.isMyServiceRunning(LocationUpdateService.class, getActivity())) {
            // The flag is written only by the permission listener after a check with no denials.
            // On a first launch, the service therefore starts on a later `onCreate`.
            if (Preferences.loadBooleanData(getActivity(), "permissions")) {
                Logger.d("Start location service");
                getActivity().startService(new Intent(getActivity(), LocationUpdateService.class));
            }
        }

    }

    /**
     * Adds a subscription whose lifetime is tied to this screen; it is unsubscribed in `onStop`.
     */
    protected void rxStart(Subscription rxSubscription) {
        mCompositeSubscription.add(rxSubscription);
    }

    /**
     * Прорисовка активити
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Skips a new check while a Dexter request is still running, such as one left open when
        // the screen was recreated.
        if (!Dexter.isRequestOngoing()) {
            Logger.d("start permisiions");
            if (compositeMultiplePermissionsListener != null) {
                Dexter.checkPermissions(compositeMultiplePermissionsListener,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        getWindow().getDecorView().clearFocus();
        // Registered here and unregistered in `onStop`, so sync events reach this screen only
        // while it is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(syncStatusReceiver, new IntentFilter("syncservice"));
    }

    /**
     * Очищаем преды служебную инфу на нашем лице
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mCompositeSubscription.hasSubscriptions()) {
            // `clear()` unsubscribes and removes everything but keeps the container usable, so
            // `rxStart` still works after the next `onStart`.
            mCompositeSubscription.clear();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncStatusReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Обеспечиваем наличие разрешений на то, чтобы наш код работал
     */
    public void createPermissionsListener(ViewGroup rootLayout) {
        // Combines two listeners: a snackbar with a settings button when any permission is denied,
        // and a callback that records full success.
        compositeMultiplePermissionsListener =
                new CompositeMultiplePermissionsListener(
                        SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(rootLayout, getLocalString(R.string.permissions_settings_title))
                                .withOpenSettingsButton(getLocalString(R.string.permissions_settings))
                                .build(),
                        new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Only a report with zero denials saves the flag. A report with
                                // denials leaves any earlier saved value as it was.
                                if (report.getDeniedPermissionResponses().size() < 1) {
                                    Preferences.saveBooleanData(getActivity(), "permissions", true);
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Goes straight on to the system dialog without showing any
                                // rationale of its own.
                                token.continuePermissionRequest();
                            }
                        });
        // A request still running when the screen was recreated reports to this listener.
        Dexter.continuePendingRequestsIfPossible(compositeMultiplePermissionsListener);
    }

    /**
     * установка значение на progressbar
     *
     * @param loading - отображение анимации
     */
    public void behaviorProgressBar(boolean loading) {
        if (loading) {
            // Needs `initProgressBar` called beforehand, otherwise `progressBarLayout` is null.
            progressBarLayout.setVisibility(View.VISIBLE);
        } else {
            // `INVISIBLE` hides the view but keeps its space in the layout.
            progressBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Метод инициализации анимации для progressbar
     *
     * @param progress - view нашей анимации
     */
    public void initProgressBar(RelativeLayout progress) {
        this.progressBarLayout = progress;
    }


    public void initEmpty(RelativeLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
        // The refresh icon either starts a sync or, if the sync service is already running, shows
        // an orange toast.
        emptyLayout.findViewById(R.id.imageViewRefresh).setOnClickListener(view -> {
            if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                getActivity().startService(new Intent(getActivity(), SyncService.class));
                // Hides the icon after starting a sync so that repeated taps do not start it
                // again.
                ViewUtils.setVisible(emptyLayout.findViewById(R.id.imageViewRefresh), false);
            } else {
                SuperToast superToastBottom = new SuperToast(getActivity());
                superToastBottom.setBackground(SuperToast.Background.ORANGE);
                superToastBottom.setTextColor(Color.WHITE);
                superToastBottom.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                superToastBottom.show();
            }
        });
    }

    public void behaviorEmpty(boolean isEmpty) {
        if (isEmpty) {
            // Needs `initEmpty` called beforehand, otherwise `emptyLayout` is null.
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Обработка результата вызванной активити
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.w("Recreate activity");
        // Results other than `RESULT_OK`, such as a cancel, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CUSTOM_ACTIVITY_REQUEST:

                    // The exit and recreate extras are checked separately, so a result carrying
                    // both first sends the task back and then recreates the screen.
                    if (data.getBooleanExtra(EXIT, false)) {
                        getActivity().moveTaskToBack(true);
                    }

                    if (data.getBooleanExtra(RECREATE, false)) {
                        getActivity().recreate();
                    }

                    break;
            }
        }
    }

    /**
     * Старт экрана с ошибкой связи
     */
    public void goToErrorConnection() {
        Intent mainIntent = new Intent(activity, ErrorConnectionActivity.class);
        // Started for a result with `CUSTOM_ACTIVITY_REQUEST`, so the connection screen's answer
        // comes back to `onActivityResult`.
        activity.startActivityForResult(mainIntent, CUSTOM_ACTIVITY_REQUEST);
    }

    /**
     * Взять локализованную строку
     *
     * @param id id строки
     * @return Локализованное значение
     */
    public String getLocalString(int id) {
        // Falls back to an empty string when no activity is set yet, which is the case before
        // `onCreate`.
        String localString = "";
        Context context = getActivity();
        if (context != null) {
            localString = context.getResources().getString(id);
        }
        return localString;
    }


    private void initSyncNotification() {
        // `getClass()` gives the concrete subclass, so tapping the notification opens the same
        // kind of screen that built it.
        PendingIntent pendingIntent = getActivityPendingIntent();
        // Built once and reused on every sync start; its title is the same string as the start
        // toast.
        notification =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(StringUtils.getString(getActivity(), R.string.notification_sync))
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .build();

        notificationManager = NotificationManagerCompat.from(this);

    }

    public void setOnSynchronistionStatusListener(OnSynchronistionStatusListener listener) {
        this.synchronistionStatusListener = listener;
    }

    private void showSyncNotification() {
        notificationManager.notify(NOTIFICATION_SYNC_ID, notification);
    }

    private void closeSyncNotification() {
        notificationManager.cancel(NOTIFICATION_SYNC_ID);
    }

    /**
     * Optional callbacks, called by `syncStatusReceiver` only while it is registered, between
     * `onStart` and `onStop`.
     */
    public interface OnSynchronistionStatusListener {
        void startSynchro();

        void stopSynchro();

        void errorSynchro();
    }


    /*
    * Локальный приёмник сообщений
    * */
    private BroadcastReceiver syncStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 1 - старт синхронизации, 2 - завершение, 3 - ошибка
            int eventType = intent.getIntExtra("sync_status", 0);
            // An intent without the extra gives 0 and falls to the default branch. For example, a
            // status of 2 shows the completion toast, cancels the notification and calls
            // `stopSynchro()`.
            switch (eventType) {
                case 1:
                    SuperToast superToastBlue = new SuperToast(RxActivity.this.getActivity());
                    superToastBlue.setBackground(SuperToast.Background.BLUE);
                    superToastBlue.setTextColor(Color.WHITE);
                    superToastBlue.setText(StringUtils.getString(RxActivity.this.getActivity(), R.string.notification_sync));

                    superToastBlue.show();

                    Logger.w("EVENT_STATUS_START");
                    showSyncNotification();

                    // The listener is optional, so the callback is made only when one was set.
                    if (synchronistionStatusListener != null) {
                        synchronistionStatusListener.startSynchro();
                    }
                    break;
                case 2:
                    SuperToast superToastComplete = new SuperToast(RxActivity.this.getActivity());
                    superToastComplete.setBackground(SuperToast.Background.BLUE);
                    superToastComplete.setTextColor(Color.WHITE);
                    superToastComplete.setText(StringUtils.getString(RxActivity.this.getActivity(), R.string.notification_sync_complete));

                    superToastComplete.show();

                    Logger.w("EVENT_STATUS_STOP");
                    closeSyncNotification();

                    if (synchronistionStatusListener != null) {
                        synchronistionStatusListener.stopSynchro();
                    }
                    break;
                case 3:
                    SuperToast superToastError = new SuperToast(RxActivity.this.getActivity());
                    superToastError.setBackground(SuperToast.Background.ORANGE);
                    superToastError.setTextColor(Color.WHITE);
                    superToastError.setText(StringUtils.getString(RxActivity.this.getActivity(), R.string.notification_sync_error));

                    superToastError.show();

                    Logger.w("EVENT_STATUS_ERROR");
                    closeSyncNotification();

                    if (synchronistionStatusListener != null) {
                        synchronistionStatusListener.errorSynchro();
                    }
                    break;
                default:
                    // Any unknown status code only cancels the notification, with no toast and no
                    // callback.
                    closeSyncNotification();
                    break;
            }
        }
    };

    private PendingIntent getActivityPendingIntent() {
        Intent intent = new Intent(this, getClass());
        // Request code 0 with no flags.
        return PendingIntent.getActivity(this, 0, intent, 0);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public RestManager getRestManager() {
        return restManager;
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    /**
     * Разваляем экран на пиксели: скриншот по нажатию громкости вниз, затем вверх.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            isVolumeDownPressed = true;
        }
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) && isVolumeDownPressed) {
            // Takes the picture from the window's root view. This happens only when volume up
            // follows an earlier volume-down press in this activity.
            Screenshot s = new Screenshot(getWindow().getDecorView().getRootView(), getActivity());
            s.screenShot();
        }

        // The key event is still passed on, so the volume keys keep their usual effect.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Метод определения совподения активного фрагмента в активити
     *
     * @return true когда принадлежит false когда не является таковым
     */
    public <F extends Fragment> boolean isFragmentInContainer(Class<F> fragmentClass, int containerResId) {
        // An empty container gives null, and `isInstance(null)` is false, so the method returns
        // false. Subclasses of `fragmentClass` also count as a match.
        return fragmentClass.isInstance(getSupportFragmentManager().findFragmentById(containerResId));
    }
}
