/*
 * Abstract base activity that gives its subclasses Crosswalk runtime readiness, REST and database
 * access, Rx subscription cleanup, progress and empty overlays, and sync status feedback. onCreate
 * builds an XWalkActivityDelegate: its completion hands control to the subclass's onXWalkReady,
 * and its cancellation finishes the activity. onCreate then prepares the sync notification and
 * starts LocationUpdateService if that service is not already running. Between onStart and onStop,
 * a local receiver on the "syncservice" action turns status codes into toasts, notification
 * updates and calls to the optional OnSynchronistionStatusListener. initProgressBar and initEmpty
 * must run before their behavior methods, because those methods use the stored layouts directly.
 */
package bush.com.feedback.freedom.dallol.Components.Templates;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.RelativeLayout;

import bush.com.feedback.freedom.dallol.ErrorConnectionActivity;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Location.LocationUpdateService;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import com.github.johnpersano.supertoasts.SuperToast;
import com.orhanobut.logger.Logger;

import org.xwalk.core.XWalkActivityDelegate;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class CrossWalkActivity extends AppCompatActivity {


    /**
     * Boolean extra keys read from the ErrorConnectionActivity result in onActivityResult. EXIT
     * sends the task to the back and RECREATE rebuilds this activity; both may be set, and they
     * are handled in that order.
     */
    public static final String EXIT = "Exit";
    public static final String RECREATE = "Recreate";


    private AppCompatActivity activity;
    private RestManager restManager;
    private DatabaseManager databaseManager;
    private CompositeSubscription mCompositeSubscription;
    private RelativeLayout progressBarLayout;
    private RelativeLayout emptyLayout;
    /**
     * Package-private and null unless set; every broadcast case checks for null before calling it.
     */
    OnSynchronistionStatusListener synchronistionStatusListener;


    /**
     * One fixed id lets showSyncNotification and closeSyncNotification address the same entry, so
     * a later notify replaces the shown notification instead of adding another.
     */
    private final int NOTIFICATION_SYNC_ID = 2984682;
    private NotificationManagerCompat notificationManager;
    private Notification notification;

    private XWalkActivityDelegate mActivityDelegate;

    /**
     * Valid only after onCreate has created mActivityDelegate; an earlier call throws a
     * NullPointerException.
     */
    public boolean isXWalkReady() {
        return mActivityDelegate.isXWalkReady();
    }

    public boolean isSharedMode() {
        return mActivityDelegate.isSharedMode();
    }

    /**
     * Run through completeCommand once the delegate reports the runtime ready; if the delegate
     * cancels instead, finish() runs and this class never calls it.
     */
    protected abstract void onXWalkReady();

    /**
     * Links the startActivityForResult call in goToErrorConnection to the matching branch in
     * onActivityResult.
     */
    private static final int CUSTOM_ACTIVITY_REQUEST = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every getter and helper below reads this field, so before onCreate they see null.
        activity = this;

        restManager = new RestManager(activity);
        databaseManager = DatabaseManager.getInstance();

        mCompositeSubscription = new CompositeSubscription();

        Runnable cancelCommand = new Runnable() {
            public void run() {
                finish();
            }
        };
        Runnable completeCommand = new Runnable() {
            public void run() {
                onXWalkReady();
            }
        };
        // The two runnables are the delegate's only outcomes: cancel closes this activity, and
        // completion calls onXWalkReady.
        mActivityDelegate = new XWalkActivityDelegate(this, cancelCommand, completeCommand);

        initSyncNotification();

        // Each subclass's onCreate passes through here; the check keeps a second startService call
        // from reaching a service that is already running.
        if (!ServiceUtils.isMyServiceRunning(LocationUpdateService.class, getActivity())) {
            getActivity().startService(new Intent(getActivity(), LocationUpdateService.class));
        }

    }

    /**
     * Collected subscriptions are cleared in onStop, so anything started here ends when the
     * activity stops being visible.
     */
    protected void rxStart(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().clearFocus();

        // This registration is paired with the unregister in onStop, so sync broadcasts sent while
        // the activity is stopped are not received, and the notification is not updated for them.
        LocalBroadcastManager.getInstance(this).registerReceiver(syncStatusReceiver, new IntentFilter("syncservice"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mActivityDelegate != null) {
            mActivityDelegate.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The check skips the clear call when nothing was started through rxStart.
        if (mCompositeSubscription.hasSubscriptions()) {
            // clear() keeps the composite usable for rxStart() after the next onStart; unsubscribe() would not.
            mCompositeSubscription.clear();
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncStatusReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initProgressBar(RelativeLayout progressBarLayout) {
        this.progressBarLayout = progressBarLayout;
    }

    /**
     * initProgressBar must be called first. INVISIBLE hides the overlay but keeps its layout
     * space.
     */
    public void behaviorProgressBar(boolean isProgress) {
        if (isProgress) {
            progressBarLayout.setVisibility(View.VISIBLE);
        } else {
            progressBarLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tapping the refresh icon starts SyncService and hides the icon if the service is not
     * running; otherwise it leaves the icon visible and shows an orange toast with the
     * action_bar_sync_almost string.
     */
    public void initEmpty(RelativeLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
        emptyLayout.findViewById(R.id.imageViewRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                    getActivity().startService(new Intent(getActivity(), SyncService.class));
                    ViewUtils.setVisible(emptyLayout.findViewById(R.id.imageViewRefresh), false);
                } else {
                    SuperToast superToast = new SuperToast(getActivity());
                    superToast.setBackground(SuperToast.Background.ORANGE);
                    superToast.setTextColor(Color.WHITE);
                    superToast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                    superToast.show();
                }

            }
        });
    }

    /**
     * initEmpty must be called first, or emptyLayout is null.
     */
    public void behaviorEmpty(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logged for every result, including cancelled results and other request codes.
        Logger.w("Recreate activity");
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CUSTOM_ACTIVITY_REQUEST:
                    // Both extras are checked independently, so one result can trigger
                    // moveTaskToBack and recreate in sequence.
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

    public void goToErrorConnection() {
        Intent errorConnectionIntent = new Intent(activity, ErrorConnectionActivity.class);
        // activity is this instance, so the result comes back to this class's onActivityResult.
        activity.startActivityForResult(errorConnectionIntent, CUSTOM_ACTIVITY_REQUEST);
    }

    /**
     * Falls back to an empty string when getActivity() is null, which is the case before onCreate
     * assigns the activity field.
     */
    public String getLocalString(int aIdRessource) {
        Context context = getActivity();
        String localisString = "";
        if (context != null) {
            localisString = context.getResources().getString(aIdRessource);
        }
        return localisString;
    }

    /**
     * The notification is built once in onCreate and reused by every later show. Its content
     * intent reopens the concrete subclass, and its priority is high.
     */
    private void initSyncNotification() {

        PendingIntent pendingIntent = getActivityPendingIntent();
        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(StringUtils.getString(getActivity(), R.string.notification_sync))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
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
     * getClass() resolves to the runtime subclass. With request code 0 and no flags, equal intents
     * from the same subclass resolve to the same PendingIntent.
     */
    private PendingIntent getActivityPendingIntent() {
        // Create an Intent for the activity you want to start
        Intent resultIntent = new Intent(this, getClass());
// Create the PendingIntent
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent, 0);
        return resultPendingIntent;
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
     * Created at construction time, so onStart and onStop register and unregister the same
     * instance.
     */
    private BroadcastReceiver syncStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status codes are 1 for start, 2 for complete and 3 for error. A missing extra reads
            // as 0 and, like any other unknown code, only cancels the notification.
            switch (intent.getIntExtra("sync_status", 0)) {
                case 1:
                    SuperToast superToast = new SuperToast(getActivity());
                    superToast.setBackground(SuperToast.Background.BLUE);
                    superToast.setTextColor(Color.WHITE);
                    superToast.setText(StringUtils.getString(getActivity(), R.string.notification_sync));
                    superToast.show();
                    Logger.w("EVENT_STATUS_START");

                    // The notification stays shown until a later broadcast with code 2, 3 or
                    // another value cancels it.
                    showSyncNotification();

                    if (synchronistionStatusListener != null) {
                        synchronistionStatusListener.startSynchro();
                    }
                    break;
                case 2:
                    SuperToast superToastComplete = new SuperToast(getActivity());
                    superToastComplete.setBackground(SuperToast.Background.BLUE);
                    superToastComplete.setTextColor(Color.WHITE);
                    superToastComplete.setText(StringUtils.getString(getActivity(), R.string.notification_sync_complete));
                    superToastComplete.show();
                    Logger.w("EVENT_STATUS_STOP");

                    closeSyncNotification();

                    if (synchronistionStatusListener != null) {
                        synchronistionStatusListener.stopSynchro();
                    }
                    break;
                case 3:
                    SuperToast superToastError = new SuperToast(getActivity());
                    superToastError.setBackground(SuperToast.Background.ORANGE);
                    superToastError.setTextColor(Color.WHITE);
                    superToastError.setText(StringUtils.getString(getActivity(), R.string.notification_sync_error));
                    superToastError.show();
                    Logger.w("EVENT_STATUS_ERROR");

                    // On error, the notification is cancelled just as on completion, while the
                    // toast is orange and the listener receives errorSynchro.
                    closeSyncNotification();

                    if (synchronistionStatusListener != null) {
                        synchronistionStatusListener.errorSynchro();
                    }
                    break;
                default:
                    closeSyncNotification();
                    break;
            }
        }
    };

    /**
     * Receives one call per matching broadcast while the activity is started; start, stop and
     * error correspond to codes 1, 2 and 3.
     */
    public interface OnSynchronistionStatusListener {
        public void startSynchro();
        public void stopSynchro();
        public void errorSynchro();
    }

}
