/*
 * Runs one synchronization round of PushAndCounters against the backend replacement and checks
 * each output. Counters are saved as JSON, posted on EventBus and broadcast, and pushes are posted
 * and broadcast. The user's profile is copied into preferences, and an RTC_WAKEUP alarm is set to
 * start the service again. For the length of the round the test object itself subscribes to
 * CounterEvent and PushEvent, collecting both in one list.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.app.AlarmManager;
import android.content.Intent;

import backend.BackendState;
import bush.com.feedback.freedom.dallol.BackendTestBase;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Event.PushEvent;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Utils.TimeUtils;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushAndCountersTest extends BackendTestBase {

    /**
     * The list is synchronized because EventBus delivery and the test's reads can happen on
     * different threads.
     */
    private final List<Object> posted = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onCounters(CounterEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onPush(PushEvent event) {
        posted.add(event);
    }

    @Test
    public void oneRoundBringsCountersPushesAndUserDataAndSchedulesTheNext() {
        loginAs(RUSTAM_HASH);
        // A read event of type "mynews" for the user, expected to show up as 1 in mynews and 0 in
        // mynewsNew.
        BackendState.Event readNews = new BackendState.Event();
        readNews.login = "rustam";
        readNews.type = "mynews";
        server.state().events.add(readNews);
        // This push has a date but no time of day. The single push expected later is a different
        // one, so this one must not come through.
        BackendState.Push undated = new BackendState.Push();
        undated.login = "rustam";
        undated.date = "2016-05-13";
        undated.text = "Без времени";
        server.state().pushes.add(undated);
        // Stores the last-seen push time as milliseconds, parsed with the DATE6 pattern, for the
        // round to compare pushes against.
        Preferences.saveLongData(context(), "push_date",
                TimeUtils.getDateFromString("2016-05-11 10:00:00", TimeUtils.DATE6).getTimeInMillis());
        // The test subscribes before the service starts so no event is missed. It unsubscribes in
        // finally so that a failure does not leave this object registered for later tests.
        EventBus.getDefault().register(this);
        try {
            ServiceController<PushAndCounters> controller = Robolectric.buildService(PushAndCounters.class).create().startCommand(0, 1);
            // The service stops itself within the start command, but its results arrive later. The
            // test waits for "status" to be non-empty as the sign that the user data has been
            // saved.
            assertTrue(shadowOf(controller.get()).isStoppedBySelf());
            controller.destroy();
            await(() -> !Preferences.loadData(context(), "status").isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        String counters = Preferences.loadData(context(), "counter_object");
        CounterEvent saved = new Gson().fromJson(counters, CounterEvent.class);
        assertEquals(3, (int) saved.getMessages());
        assertEquals(2, (int) saved.getMessagesNew());
        assertEquals(1, (int) saved.getUvedNew());
        assertEquals(1, (int) saved.getMynews());
        assertEquals(0, (int) saved.getMynewsNew());
        assertEquals(2, posted.size());
        // The posted counters are compared as JSON, and they must be the first event, ahead of the
        // pushes.
        assertEquals(counters, new Gson().toJson(posted.get(0)));
        PushEvent pushes = (PushEvent) posted.get(1);
        assertEquals(1, pushes.getPushList().size());
        assertEquals("Не забудьте продлить патент до 20 мая", pushes.getPushList().get(0).getText());

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Exactly two broadcasts are expected, both limited to this app's package: the counters
        // first, then the pushes tagged SYSTEM_PUSH under DATA.
        assertEquals(2, sent.size());
        assertEquals(PushAndCounters.ACTION, sent.get(0).getAction());
        assertEquals(context().getPackageName(), sent.get(0).getPackage());
        assertEquals(counters, new Gson().toJson(sent.get(0).getSerializableExtra(PushAndCounters.COUNTERS)));
        assertEquals(PushAndCounters.SYSTEM_PUSH, sent.get(1).getStringExtra(PushAndCounters.DATA));
        assertEquals(new Gson().toJson(pushes), new Gson().toJson(sent.get(1).getSerializableExtra(PushAndCounters.SYSTEM_PUSH)));

        BackendState.User user = server.state().userByHash(RUSTAM_HASH);
        assertEquals(user.name1, Preferences.loadData(context(), "name"));
        assertEquals(user.name2, Preferences.loadData(context(), "surname"));
        assertEquals(user.avatar, Preferences.loadData(context(), "path_avatar"));
        assertEquals(user.city, Preferences.loadData(context(), "city"));
        assertEquals(user.country, Preferences.loadData(context(), "country"));
        assertEquals(user.status, Preferences.loadData(context(), "status"));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The next round must be scheduled more than 400000 ms, about 6.7 minutes, from now.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 400000);
        // The alarm's PendingIntent must start PushAndCounters again.
        assertEquals(PushAndCounters.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
