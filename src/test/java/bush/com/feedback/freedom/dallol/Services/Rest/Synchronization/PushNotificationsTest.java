/*
 * Checks that push and counter broadcasts sent to the app's own package make it post status-bar
 * notifications whose content intents open the right web page, and that zero counters post nothing
 * and cancel nothing. send builds the broadcast and drains the main looper, so the receiver has
 * run before any assertion. sendCounters wraps two numbers in a CounterEvent, and page reads the
 * page query parameter from a notification's saved "url" extra. Each test logs in first.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import bush.com.feedback.freedom.dallol.BackendTestBase;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Event.PushEvent;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.SocialTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotificationsTest extends BackendTestBase {

    /**
     * These are the notification ids that the message and event counter notifications are looked
     * up under with getNotification.
     */
    private static final int MESSAGES = 82356875;
    private static final int EVENTS = 986401;

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The type string is sent both as the DATA extra and as the key of the payload extra, so the
     * receiver finds the payload under the name it was given. setPackage keeps the broadcast
     * inside this app. Idling the main looper runs the receiver before the caller goes on.
     */
    private static void send(String type, Serializable payload) {
        context().sendBroadcast(new Intent(PushAndCounters.ACTION).setPackage(context().getPackageName())
                .putExtra(PushAndCounters.DATA, type).putExtra(type, payload));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sendCounters(int messagesNew, int uvedNew) {
        CounterEvent counters = new CounterEvent();
        counters.setMessagesNew(messagesNew);
        counters.setUvedNew(uvedNew);
        send(PushAndCounters.COUNTERS, counters);
    }

    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Uri.getQueryParameter picks out one parameter. For example, a url ending "&page=wall" gives
     * "wall", and a url without it gives null.
     */
    private static String page(Notification notification) {
        return Uri.parse(opens(notification).getStringExtra("url")).getQueryParameter("page");
    }

    @Test
    public void countersAndPushesPostNotificationsThatOpenTheirPages() {
        loginAs(RUSTAM_HASH);
        sendCounters(2, 1);
        PushEvent pushes = new PushEvent();
        pushes.addPush(1000L, "first");
        pushes.addPush(2000L, "last");
        send(PushAndCounters.SYSTEM_PUSH, pushes);

        assertEquals("messages", page(notifications().getNotification(MESSAGES)));
        assertEquals("wall", page(notifications().getNotification(EVENTS)));
        // Push notifications do not use a fixed id, so the loop searches the active ones for the
        // later push's text. found proves that this notification was posted at all. Its id must
        // fall in 90000..100000.
        boolean found = false;
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            if ("last".equals(shadowOf(posted.getNotification()).getContentText().toString())) {
                found = true;
                assertTrue(posted.getId() >= 90000 && posted.getId() <= 100000);
                assertEquals("profile", page(posted.getNotification()));
            }
        }
        assertTrue(found);
        // The stored push_date is the time of the later push, 2000, not the first one's 1000.
        assertEquals(2000L, Preferences.loadLongData(context(), "push_date"));

        // The intent of the messages notification, opened in the web screen, must actually load
        // its url.
        Intent open = opens(notifications().getNotification(MESSAGES));
        SocialTest.awaitPage(SocialTest.open(open), open.getStringExtra("url"));
    }

    @Test
    public void zeroCountersPostNothingAndKeepEarlierNotifications() {
        loginAs(RUSTAM_HASH);
        // An events count of zero posts nothing under EVENTS. The all-zero broadcast that follows
        // must leave the messages notification in place, so exactly one stays posted.
        sendCounters(1, 0);
        assertNull(notifications().getNotification(EVENTS));
        sendCounters(0, 0);
        assertEquals(1, notifications().size());
        assertEquals("messages", page(notifications().getNotification(MESSAGES)));
    }
}
