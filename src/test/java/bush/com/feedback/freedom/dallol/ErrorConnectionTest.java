/*
 * Robolectric test of the connection-error screen that opens when logging in by QR code fails. The
 * press helper builds that screen from the intent the login screen started, clicks one of its
 * buttons and, if the screen finishes, hands its result code and data back to the login screen, so
 * the test sees how the opener reacts to each button.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrorConnectionTest extends ScreenTestBase {

    /** Presses the button on the error screen and hands its result back to the screen that opened it. */
    private static ErrorConnectionActivity press(int button, ActivityController<? extends Activity> opener, Intent errorScreen) {
        ErrorConnectionActivity screen = Robolectric.buildActivity(ErrorConnectionActivity.class, errorScreen).setup().get();
        screen.findViewById(button).performClick();
        // Only a finishing screen has a result to deliver; the settings buttons are checked
        // through the activity they start.
        if (screen.isFinishing()) {
            shadowOf(opener.get()).receiveResult(errorScreen, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            // Runs what the opener posted on receiving the result, such as recreating itself.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void okRecreatesTheScreenExitMovesItBackAndTheSettingsOpen() {
        Preferences.saveData(context(), "lang", "ru");
        ActivityController<AutorizationActivity> login = Robolectric.buildActivity(AutorizationActivity.class).setup();
        login.get().buttonQR.performClick();
        // A scanned code that matches no user makes the login fail with the error screen, and the
        // device stays unregistered.
        shadowOf(login.get()).receiveResult(nextActivity(ScannerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("Scanned", 1).putExtra("Scanned_Code", "not a user"));
        Intent errorScreen = awaitActivity(ErrorConnectionActivity.class);
        assertFalse(Preferences.loadBooleanData(context(), "is_registered"));

        press(R.id.buttonErrorWi, login, errorScreen);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextActivity().getAction());
        press(R.id.buttonErrorMobi, login, errorScreen);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextActivity().getAction());

        Activity before = login.get();
        // OK recreates the login screen without moving the task back, while Exit moves it back.
        press(R.id.buttonErrorOk, login, errorScreen);
        assertTrue(login.get() != before);
        assertFalse(shadowOf(login.get()).isTaskMovedToBack());
        press(R.id.buttonErrorExit, login, errorScreen);
        assertTrue(shadowOf(login.get()).isTaskMovedToBack());
    }
}
