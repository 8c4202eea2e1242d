package bush.com.feedback.freedom.dallol;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RelativeLayout;

import backend.BackendServer;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;

import com.github.johnpersano.supertoasts.SuperToast;
import com.karumi.dexter.Dexter;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend replacement (stubs/server) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /** A user of stubs/server/data.json with an anketa, documents and unread messages. */
    public static final String RUSTAM_HASH = "7d1f6a0c2b9e4e3f8a5b1c0d9e8f7a6b";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        clearStateOfEarlierTests();
        server = BackendServer.start();
    }

    /**
     * Libraries keep toasts, animations, receivers, subscribers, the image loader and permission
     * requests of earlier tests' screens in statics that outlive Robolectric's reset; so does the
     * position.
     */
    private static void clearStateOfEarlierTests() throws ReflectiveOperationException {
        SuperToast.cancelAllSuperToasts();
        ValueAnimator.clearAllAnimations();
        clearStatic(LocalBroadcastManager.class, "mInstance");
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(Picasso.class, "singleton");
        clearStatic(Dexter.class, "instance");
        Dexter.initialize(context());
        LocationStack.updateLocation(0, 0);
    }

    private static void clearStatic(Class<?> owner, String field) throws ReflectiveOperationException {
        Field instance = owner.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores what a finished login leaves behind: the language, the token and the flags. */
    protected static void loginAs(String userHash) {
        Preferences.saveData(context(), "lang", "ru");
        Preferences.saveData(context(), "Token", userHash);
        Preferences.saveBooleanData(context(), "is_registered", true);
        Preferences.saveBooleanData(context(), "permissions", true);
    }

    /**
     * Takes the place of a screen's progress layout (RxActivity.initProgressBar) and notes whether
     * it was shown or hidden off the main thread, which Android refuses for a view on screen.
     */
    protected static class MainThreadProgress extends RelativeLayout {
        public volatile boolean touchedOffMainThread;

        public MainThreadProgress() {
            super(context());
        }

        @Override
        public void setVisibility(int visibility) {
            touchedOffMainThread |= Looper.myLooper() != Looper.getMainLooper();
            super.setVisibility(visibility);
        }
    }

    /** Waits for background work, running what it posts to the main thread, until done holds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
