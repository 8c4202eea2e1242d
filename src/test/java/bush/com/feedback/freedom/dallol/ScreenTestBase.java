package bush.com.feedback.freedom.dallol;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;

import com.github.johnpersano.supertoasts.ManagerSuperToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens against the backend replacement, with what the user sees of them.
 */
public abstract class ScreenTestBase extends BackendTestBase {

    /** The texts of the SuperToasts shown in this test, oldest first. */
    @SuppressWarnings("unchecked")
    protected static List<String> superToasts() {
        List<String> texts = new ArrayList<>();
        try {
            Method instance = ManagerSuperToast.class.getDeclaredMethod("getInstance");
            instance.setAccessible(true);
            Field queue = ManagerSuperToast.class.getDeclaredField("mQueue");
            queue.setAccessible(true);
            for (SuperToast toast : (Collection<SuperToast>) queue.get(instance.invoke(null))) {
                texts.add(toast.getText().toString());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    /** The next activity started, past Dexter's permission screen, or null. */
    protected static Intent nextActivity() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(DexterActivity.class.getName()));
        return intent;
    }

    protected static Intent nextActivity(Class<?> screen) {
        Intent intent = nextActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the next activity started, past Dexter's permission screen, to be this one. */
    protected static Intent awaitActivity(Class<?> screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The classes of the services started since the last call. */
    protected static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Makes the system report these services as running. */
    protected static void running(Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(context(), service);
            infos.add(info);
        }
        shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    /** The start menu of a logged-in user, after its intro. */
    protected static StartMenuActivity startMenu() {
        loginAs(RUSTAM_HASH);
        StartMenuActivity menu = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return menu;
    }

    protected static String webPage(String page) {
        return new RestManager(context()).getSocialUrl(page);
    }
}
