/*
 * Drives three debug hooks through real Android entry points. A broadcast copies the database file
 * to external storage. A broadcast carrying a login and password ends with a token saved in
 * preferences. In an activity, a volume-down then volume-up key sequence opens a chooser for a
 * mail that carries a screenshot.
 */
package bush.com.feedback.freedom.dallol.Services.Debug;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import bush.com.feedback.freedom.dallol.BackendTestBase;
import bush.com.feedback.freedom.dallol.FeedbackActivity;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseHelper;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DebugToolsTest extends BackendTestBase {

    @Test
    public void backupBroadcastCopiesDatabase() throws Exception {
        // Storage is marked as mounted so that the backup has an external directory to write into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();
        File database = new File(helper.getWritableDatabase().getPath());

        context().sendBroadcast(new Intent(BackUpReceiver.ACTION));
        // Idling the main looper delivers and handles the broadcast before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Only files named with the backup_ prefix are counted. Exactly one is expected, and it
        // must match the database file byte for byte.
        File[] backups = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("backup_"));
        assertEquals(1, backups.length);
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(backups[0].toPath()));
    }

    @Test
    public void shellBroadcastLogsIn() {
        context().sendBroadcast(new Intent(AutorizationShellReceiver.ACTION)
                .putExtra(AutorizationShellReceiver.LOGIN_KEY, "dilshod")
                .putExtra(AutorizationShellReceiver.PASS_KEY, "qwerty77"));

        // The login runs asynchronously, so the test polls until the token the backend replacement
        // issues for these credentials is saved under "Token".
        await(() -> "2c4e6a8b0d1f3a5c7e9b1d3f5a7c9e0b".equals(Preferences.loadData(context(), "Token")));
    }

    @Test
    public void volumeDownThenUpMailsScreenshot() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));

        // The started activity is a chooser, and the mail intent travels in its EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"reports@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        File shot = new File(mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).getPath());
        // The first attached URI must point at a non-empty .jpg file.
        assertTrue(shot.getName().endsWith(".jpg") && shot.length() > 0);
    }
}
