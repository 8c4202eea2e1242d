/*
 * Tests the shared screen base through three screens: sync status broadcasts show a SuperToast and
 * a sync notification while a screen is started, and the end status rebuilds it from the database;
 * subscriptions handed to rxStart are dropped at stop while later ones stay live; and a permission
 * answer that arrives after the login screen was recreated is still stored. Statuses are sent as
 * local broadcasts rather than by running SyncService, so each step can be checked on its own.
 */
package bush.com.feedback.freedom.dallol.Components.Templates;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.AboutLawActivity;
import bush.com.feedback.freedom.dallol.AutorizationActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.Content;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.ScreenTestBase;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.SocialActivity;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RxActivityTest extends ScreenTestBase {

    /**
     * Id under which the sync notification is looked up.
     */
    private static final int SYNC_NOTIFICATION = 2984682;

    private static void syncStatus(int status) {
        // Sent the way SyncService reports progress; idling the main looper delivers it to the
        // screen's receiver at once.
        LocalBroadcastManager.getInstance(context()).sendBroadcast(new Intent(SyncService.ACTION).putExtra(SyncService.EVENT_SYNC_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncStatusesShowTheirToastAndNotificationWhileStartedAndTheEndRebuildsTheScreen() {
        loginAs(RUSTAM_HASH);
        ActivityController<AboutLawActivity> screen = Robolectric.buildActivity(AboutLawActivity.class).setup();
        AboutLawActivity empty = screen.get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
        startedServices();
        empty.findViewById(R.id.imageViewRefresh).performClick();
        // The refresh icon hides itself and starts exactly one SyncService.
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.imageViewRefresh).getVisibility());
        assertEquals(Collections.singletonList(SyncService.class.getName()), startedServices());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));

        syncStatus(SyncService.EVENT_STATUS_START);
        assertNotNull(notifications.getNotification(SYNC_NOTIFICATION));
        // Error removes the notification and toasts, but keeps the same screen instance.
        syncStatus(SyncService.EVENT_STATUS_ERROR);
        assertNull(notifications.getNotification(SYNC_NOTIFICATION));
        assertTrue(screen.get() == empty);
        syncStatus(SyncService.EVENT_STATUS_START);
        // Content stored between start and stop is what the rebuilt screen must show.
        DatabaseManager.getInstance().getHelper().getContentDao().save(new Content("about", "<p>Новый текст</p>"));
        syncStatus(SyncService.EVENT_STATUS_STOP);
        assertNull(notifications.getNotification(SYNC_NOTIFICATION));
        // Each status toasts once, in order: sync, error, sync, complete.
        assertEquals(Arrays.asList(context().getString(R.string.notification_sync), context().getString(R.string.notification_sync_error),
                context().getString(R.string.notification_sync), context().getString(R.string.notification_sync_complete)), superToasts());
        assertEquals(View.INVISIBLE, screen.get().findViewById(R.id.empty).getVisibility());
        // trim drops the whitespace around the rendered paragraph.
        assertEquals("Новый текст", ((TextView) screen.get().findViewById(R.id.textViewContent)).getText().toString().trim());

        // Once stopped the screen ignores statuses: no notification and no fifth toast.
        screen.pause().stop();
        syncStatus(SyncService.EVENT_STATUS_START);
        assertNull(notifications.getNotification(SYNC_NOTIFICATION));
        assertEquals(4, superToasts().size());
    }

    @Test
    public void theWebScreenDropsItsWorkAtStopAndKeepsWhatStartsAfterItComesBack() {
        loginAs(RUSTAM_HASH);
        ActivityController<SocialActivity> screen = Robolectric.buildActivity(SocialActivity.class).setup();
        // A subject the test emits into by hand.
        PublishSubject<String> page = PublishSubject.create();
        List<String> seen = new ArrayList<>();
        // The subscription is handed to the screen, which drops it when stopped.
        screen.get().rxStart(page.subscribe(seen::add));
        screen.pause().stop();
        // A value emitted while stopped never reaches the list.
        page.onNext("while stopped");

        screen.restart().resume();
        // A subscription handed over after the screen comes back stays live.
        screen.get().rxStart(page.subscribe(seen::add));
        page.onNext("after the return");
        assertEquals(Collections.singletonList("after the return"), seen);
    }

    @Test
    public void aPermissionAnswerThatComesAfterTheScreenWasRebuiltReachesTheNewScreen() {
        ShadowApplication android = shadowOf(RuntimeEnvironment.getApplication());
        // Every runtime permission the app asks for is granted, so the request can finish without
        // a user.
        android.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Preferences.saveData(context(), "lang", "ru");
        ActivityController<AutorizationActivity> login = Robolectric.buildActivity(AutorizationActivity.class).setup();
        // Opening the login screen starts DexterActivity to ask for permissions.
        Intent dexter = android.getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());

        // The login screen is rebuilt before the permission answer comes.
        login.recreate();
        // Running DexterActivity with the intent the first screen started delivers the answer.
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The stored permissions flag shows the answer was handled after the rebuild.
        assertTrue(Preferences.loadBooleanData(context(), "permissions"));
    }
}
