/*
 * Robolectric tests of the login screen. They cover the language dialog on first start, a server
 * that cannot be reached, password and scanned-code logins that store the profile in preferences,
 * and field length checks. They also cover the register page, the skip for a user already logged
 * in, and the permission request run through Dexter. Most tests start from loginScreen(), which
 * stores a language first. The language test instead opens the screen as the launcher would, with
 * nothing stored. Results are read from preferences, the started activities and the shown toasts.
 */
package bush.com.feedback.freedom.dallol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Domain.Rest.LangsResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.PushAndCounters;

import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ScreenTestBase {

    /**
     * A second user's token known to the backend, used as the scanned code.
     */
    private static final String DILSHOD_HASH = "2c4e6a8b0d1f3a5c7e9b1d3f5a7c9e0b";

    private static AutorizationActivity loginScreen() {
        // A stored language stands for a user who has already chosen one, unlike the first start
        // below where nothing is stored and the dialog appears.
        Preferences.saveData(context(), "lang", "ru");
        return Robolectric.buildActivity(AutorizationActivity.class).setup().get();
    }

    @Test
    public void firstStartAsksForOneOfTheServersLanguagesAndAPickReopensTheLoginForm() {
        // The launcher intent must resolve to this login screen.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(AutorizationActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<AutorizationActivity> screen = Robolectric.buildActivity(AutorizationActivity.class, launcher).setup();
        AutorizationActivity first = screen.get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The list is filled only after the backend answers, so its count is awaited before
        // comparing names in order.
        await(() -> dialog.getListView().getAdapter().getCount() == server.state().langs.size());
        ListAdapter languages = dialog.getListView().getAdapter();
        for (int i = 0; i < languages.getCount(); i++) {
            assertEquals(server.state().langs.get(i).name, ((LangsResponse) languages.getItem(i)).getName());
        }

        // Picks the item at position 1, which in the backend's list has the code "tg".
        dialog.getListView().performItemClick(null, 1, 1);
        // Runs the posted work, including the recreation the language change causes.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("tg", Preferences.loadData(context(), "lang"));
        assertEquals("tg", Locale.getDefault().getLanguage());
        assertFalse(dialog.isShowing());
        // A new activity instance shows the screen was rebuilt in the new language.
        assertTrue(screen.get() != first);
        // The rebuilt screen does not ask for a language again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.buttonEnter).getVisibility());
    }

    @Test
    public void languagesFromAnUnreachableServerGiveTheToastAndCloseTheDialog() {
        server.stop();
        Robolectric.buildActivity(AutorizationActivity.class).setup();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context().getString(R.string.internet_error_server), ShadowToast.getTextOfLatestToast());
        // The dialog closes rather than stay open with no choices.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginWithPasswordStoresTheProfileAndOpensTheStartMenu() {
        AutorizationActivity screen = loginScreen();
        screen.editTextLogin.setText("rustam");
        screen.editTextPass.setText("wrong");
        screen.buttonEnter.performClick();
        await(() -> !superToasts().isEmpty());
        assertEquals(context().getString(R.string.autorization_failure), superToasts().get(0));
        assertNull(nextActivity());
        // A failed login leaves the stored token empty.
        assertEquals("", Preferences.loadData(context(), "Token"));

        screen.editTextPass.setText("parol123");
        screen.buttonEnter.performClick();
        // is_registered turns true only once the profile has been saved, so the fields below can
        // be read.
        await(() -> Preferences.loadBooleanData(context(), "is_registered"));
        nextActivity(StartMenuActivity.class);
        assertEquals(RUSTAM_HASH, Preferences.loadData(context(), "Token"));
        assertEquals("Рустам", Preferences.loadData(context(), "name"));
        assertEquals("Назаров", Preferences.loadData(context(), "surname"));
        assertEquals("http://www.service.example/files/avatars/rustam.png", Preferences.loadData(context(), "path_avatar"));
        assertEquals("Москва", Preferences.loadData(context(), "city"));
        assertEquals("Таджикистан", Preferences.loadData(context(), "country"));
        assertEquals("Ищу работу", Preferences.loadData(context(), "status"));
    }

    @Test
    public void anEmptyOrTooLongFieldIsMarkedAndNothingIsSent() {
        AutorizationActivity screen = loginScreen();
        // A string of 65 'x' characters, built from 65 zero characters with each replaced.
        String longest = new String(new char[65]).replace('\0', 'x');
        // Each case lists the login, the password, the field that must show the error and that
        // error's text. Sixty-six characters count as too long.
        Object[][] cases = {{"", "parol123", screen.editTextLogin, R.string.validation_edittext_empty},
                {longest + "x", "parol123", screen.editTextLogin, R.string.validation_edittext_to_big},
                {"rustam", "", screen.editTextPass, R.string.validation_edittext_empty},
                {"rustam", longest + "x", screen.editTextPass, R.string.validation_edittext_to_big}};
        for (Object[] fields : cases) {
            screen.editTextLogin.setText((String) fields[0]);
            screen.editTextPass.setText((String) fields[1]);
            screen.buttonEnter.performClick();
            assertEquals(context().getString((Integer) fields[3]), ((TextView) fields[2]).getError().toString());
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress).getVisibility());
            ((TextView) fields[2]).setError(null);
        }

        // Exactly 65 characters passes the check, shows progress, and a request is sent, answered
        // with a toast.
        screen.editTextLogin.setText(longest);
        screen.editTextPass.setText("parol123");
        screen.buttonEnter.performClick();
        assertNull(screen.editTextLogin.getError());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress).getVisibility());
        await(() -> !superToasts().isEmpty());
    }

    @Test
    public void theScannedCodeBecomesTheTokenAndOpensTheStartMenu() {
        AutorizationActivity screen = loginScreen();
        screen.buttonQR.performClick();
        Intent scan = nextActivity(ScannerActivity.class);
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("Scanned", 1).putExtra("Scanned_Code", DILSHOD_HASH));
        await(() -> Preferences.loadBooleanData(context(), "is_registered"));
        nextActivity(StartMenuActivity.class);
        assertEquals(DILSHOD_HASH, Preferences.loadData(context(), "Token"));
        assertEquals("Дилшод", Preferences.loadData(context(), "name"));
    }

    @Test
    public void registerOpensTheRegisterPage() {
        loginScreen().findViewById(R.id.buttonRegistartion).performClick();
        // The register URL carries lang=ru, the language loginScreen stored.
        assertEquals("https://www.service.example/api.php?api_key=YOUR_API_KEY&action=go_to_register&lang=ru",
                nextActivity(SocialActivity.class).getStringExtra("url"));
    }

    @Test
    public void aReturningUserSkipsTheLogin() {
        loginAs(RUSTAM_HASH);
        Robolectric.buildActivity(AutorizationActivity.class).setup();
        // A stored login starts the push and counters service and opens the start menu without the
        // form.
        assertTrue(startedServices().contains(PushAndCounters.class.getName()));
        nextActivity(StartMenuActivity.class);
    }

    @Test
    public void allPermissionsGrantedAreSavedADenialOffersTheSettings() {
        ShadowApplication android = shadowOf(RuntimeEnvironment.getApplication());
        // All six permissions are granted, so the Dexter request opened by the login screen has
        // nothing refused.
        android.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        loginScreen();
        // The login screen's first started activity is Dexter's permission screen.
        askSystem(android.getNextStartedActivity(), null);
        assertTrue(Preferences.loadBooleanData(context(), "permissions"));

        // Reset, so the second run must write the result again.
        Preferences.saveBooleanData(context(), "permissions", false);
        // Only the camera is refused this time.
        android.denyPermissions(Manifest.permission.CAMERA);
        AutorizationActivity screen = loginScreen();
        askSystem(android.getNextStartedActivity(), Manifest.permission.CAMERA);
        assertFalse(Preferences.loadBooleanData(context(), "permissions"));
        assertEquals(context().getString(R.string.permissions_settings_title),
                ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
        TextView settings = (TextView) screen.findViewById(R.id.snackbar_action);
        assertEquals(context().getString(R.string.permissions_settings), settings.getText().toString());
        settings.performClick();
        // The snackbar action opens this app's details in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.getNextStartedActivity().getAction());
    }

    /** Runs Dexter's screen as Android would, the system answering with the denial of denied. */
    private static void askSystem(Intent dexter, String denied) {
        // Dexter's activity must be declared in the manifest for Android to start it.
        assertNotNull(context().getPackageManager().resolveActivity(dexter, 0));
        DexterActivity activity = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        // With nothing denied no answer is passed in; the granted state is all the screen sees.
        if (denied != null) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            int[] answers = new int[asked.length];
            for (int i = 0; i < asked.length; i++) {
                // Answers follow the order of the requested permissions, denying only the one
                // named.
                answers[i] = asked[i].equals(denied) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            }
            // The answer is delivered with the request's own code, as Android would return it.
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, answers);
        }
        // Runs the callbacks the answer posts, so the saved flag and the snackbar are in place
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
