/*
 * Robolectric tests of the questionnaire screen against the local stub backend: the form is empty
 * until SyncService has stored the user's anketa, then shows it, validates edits on save, sends
 * them and shows them again, and ends on the error screen when the stored dictionary or the server
 * fails. The helpers run a sync to its end through local broadcasts, start the screen, read field
 * texts and errors, and wait for autocomplete suggestions and SuperToast output. Each test logs in
 * as the stub user first.
 */
package bush.com.feedback.freedom.dallol;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Domain.Enums.DictionaryAnketa;
import bush.com.feedback.freedom.dallol.Domain.Item.AnketaItem;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.DaoDB.Repositories.DictionaryAnketaDao;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnketaTest extends BackendTestBase {

    /** Runs SyncService as the toolbar item and the refresh icon start it, until it reports the end. */
    private static void sync(Intent intent) {
        // Collects every status the service broadcasts, in arrival order.
        List<Integer> statuses = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                statuses.add(i.getIntExtra(SyncService.EVENT_SYNC_STATUS, 0));
            }
        };
        // Registered before the service starts, so no status broadcast is missed.
        LocalBroadcastManager.getInstance(context()).registerReceiver(receiver, new IntentFilter(SyncService.ACTION));
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
        // start id 1, as for a first start.
        Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
        // await idles the main looper between checks, which is where LocalBroadcastManager hands
        // the broadcasts to the receiver.
        await(() -> statuses.contains(SyncService.EVENT_STATUS_STOP));
        // Unregistered so the list stops growing once this sync is checked.
        LocalBroadcastManager.getInstance(context()).unregisterReceiver(receiver);
        // Any error status during the run fails the calling test.
        assertFalse(statuses.contains(SyncService.EVENT_STATUS_ERROR));
    }

    /** Starts the form as the drawer child "Anketa" and the web page's "anketa" command do. */
    private static AnketaActivity open() {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views are laid out before the test reads them.
        return Robolectric.buildActivity(AnketaActivity.class, new Intent(context(), AnketaActivity.class)).setup().get();
    }

    private static AnketaActivity openSynced() throws Exception {
        loginAs(RUSTAM_HASH);
        // Fills the local database from the stub server before the form opens.
        sync(new Intent(context(), SyncService.class));
        return open();
    }

    private static String text(AnketaActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(AnketaActivity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // No error gives null rather than an empty string, so assertNull can check an unmarked
        // field.
        return error == null ? null : error.toString();
    }

    /** Types a dictionary name and waits for the suggestion list to offer it, as the user picks it. */
    private static void pick(AnketaActivity activity, int id, String name) {
        AutoCompleteTextView view = (AutoCompleteTextView) activity.findViewById(id);
        view.setText(name);
        // Filtering runs off the main thread, so the check waits until the first suggestion is the
        // typed name; the field then holds a name the dictionary knows.
        await(() -> name.equals(((AnketaItem) view.getAdapter().getItem(0)).getName()));
    }

    private static boolean superToastShows(int textId) {
        // SuperToasts are added straight to the window manager, so the test looks through every
        // view it holds for one whose message view shows the string.
        ShadowWindowManagerImpl windows = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            TextView message = (TextView) view.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
            // contentEquals compares characters, so a styled CharSequence with the same text still
            // matches.
            if (message != null && context().getString(textId).contentEquals(message.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void formIsEmptyUntilSyncedThenFilledFromStoredAnketa() throws Exception {
        loginAs(RUSTAM_HASH);
        AnketaActivity empty = open();
        // Without a sync nothing is stored, so the empty panel and its message show.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
        assertEquals(context().getString(R.string.anketa_empty), text(empty, R.id.textViewEmptyText));
        // Earlier started services are dropped so the next one read is the one the refresh icon
        // starts.
        shadowOf(empty).clearStartedServices();
        empty.findViewById(R.id.imageViewRefresh).performClick();
        Intent started = shadowOf(empty).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // The very intent the click built is run to its end, so the test covers what the screen
        // asks the service to do.
        sync(started);

        AnketaActivity form = open();
        // Stored data hides the empty panel.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.empty).getVisibility());
        assertEquals("Rustam", text(form, R.id.editTextLatName1));
        assertEquals("400123456", text(form, R.id.editTextZagranNo));
        assertEquals("2014-02-15", text(form, R.id.textViewDateZagran));
        assertEquals("Таджикистан", text(form, R.id.autoCompleteTextViewCountrie));
        // Spinners hold dictionary items, so the selection is compared by item name.
        assertEquals("B", ((AnketaItem) ((Spinner) form.findViewById(R.id.spinnerPrava)).getSelectedItem()).getName());
        assertEquals("Среднее специальное", ((AnketaItem) ((Spinner) form.findViewById(R.id.spinnerStudi)).getSelectedItem()).getName());
        assertEquals("2004-09-01", text(form, R.id.textViewDateStudiStart));
        assertTrue(((CheckBox) form.findViewById(R.id.checkBoxPatent)).isChecked());
        assertEquals("77 1600123456", text(form, R.id.editTextPatentNom));
        // Patent is ticked in the stored anketa, so its number field is editable.
        assertTrue(form.findViewById(R.id.editTextPatentNom).isEnabled());
        assertEquals("МС-000123", text(form, R.id.editTextMedEnshureNom));
    }

    @Test
    public void editedAnketaIsCheckedSentAndShownAgain() throws Exception {
        AnketaActivity form = openSynced();
        form.findViewById(R.id.textViewDateComin).performClick();
        // Idling runs the pending fragment transaction, so the dialog exists when it is looked up
        // by tag.
        shadowOf(getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("Date Picker")).getDialog();
        // DatePicker counts months from zero, so month 0 is the first month of the year.
        picker.updateDate(2017, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2017-01-05", text(form, R.id.textViewDateComin));

        // The insurance number field stays disabled until its checkbox is ticked.
        assertFalse(form.findViewById(R.id.editTextEnshureNum).isEnabled());
        form.findViewById(R.id.checkBoxEnshure).performClick();
        assertTrue(form.findViewById(R.id.editTextEnshureNum).isEnabled());
        // Unticking patent disables both its number and its registration date.
        form.findViewById(R.id.checkBoxPatent).performClick();
        assertFalse(form.findViewById(R.id.editTextPatentNom).isEnabled());
        assertFalse(form.findViewById(R.id.textViewDatePatentReg).isEnabled());

        ((TextView) form.findViewById(R.id.autoCompleteTextViewCountrie)).setText("Марс");
        // A country name not in the dictionary marks the field; the hidden progress view shows no
        // request was sent.
        form.findViewById(R.id.buttonSave).performClick();
        assertEquals(context().getString(R.string.anketa_validation_autotext), error(form, R.id.autoCompleteTextViewCountrie));
        assertEquals(View.INVISIBLE, form.findViewById(R.id.progress).getVisibility());

        pick(form, R.id.autoCompleteTextViewCountrie, "Узбекистан");
        ((TextView) form.findViewById(R.id.editTextEnshureNum)).setText("ОМС-42");
        // SuperToasts show one at a time, and one left from before never ends on the paused clock.
        SuperToast.cancelAllSuperToasts();
        // Sending runs in the background, so the test waits until the toast for it is on screen.
        form.findViewById(R.id.buttonSave).performClick();
        await(() -> superToastShows(R.string.anketa_downloaded));

        // The stub server keeps what it received per user, so the sent fields can be read back.
        JsonObject saved = server.state().userByHash(RUSTAM_HASH).anketa;
        // The country goes out as its dictionary code, not the shown name.
        assertEquals("2", saved.get("grazdanstvo").getAsString());
        assertEquals("2017-01-05", saved.get("vezd_rf").getAsString());
        // An exit date left unset is sent as an empty string.
        assertEquals("", saved.get("vyezd_rf").getAsString());
        // The unticked patent box is sent as no.
        assertEquals("no", saved.get("patent").getAsString());
        assertEquals("ОМС-42", saved.get("strahovka_num").getAsString());
        // Education goes out as an array of objects, each with an id.
        assertEquals("1", saved.getAsJsonArray("education").get(0).getAsJsonObject().get("id").getAsString());

        // A new form shows the edited values without another sync.
        AnketaActivity reopened = open();
        assertEquals("Узбекистан", text(reopened, R.id.autoCompleteTextViewCountrie));
        assertEquals("2017-01-05", text(reopened, R.id.textViewDateComin));
        assertFalse(((CheckBox) reopened.findViewById(R.id.checkBoxPatent)).isChecked());
        assertEquals("ОМС-42", text(reopened, R.id.editTextEnshureNum));
    }

    @Test
    public void saveMarksEmptyTooLongAndMisspelledFieldsOnly() throws Exception {
        AnketaActivity form = openSynced();
        // new char[151] holds 151 zero chars, and replacing each with a gives a string one
        // character over the 150 limit the message names.
        String tooLong = new String(new char[151]).replace('\0', 'a');
        ((TextView) form.findViewById(R.id.editTextName1)).setText("");
        ((TextView) form.findViewById(R.id.editTextName2)).setText(tooLong);
        ((TextView) form.findViewById(R.id.editTextSkype)).setText(tooLong);
        ((TextView) form.findViewById(R.id.editTextMail1)).setText("");
        ((TextView) form.findViewById(R.id.autoCompleteTextViewNacional)).setText("таджик");
        // One save marks every failing field at once rather than stopping at the first.
        form.findViewById(R.id.buttonSave).performClick();

        assertEquals(context().getString(R.string.anketa_validation_empty), error(form, R.id.editTextName1));
        assertEquals(context().getString(R.string.anketa_validation_150_max), error(form, R.id.editTextName2));
        assertEquals(context().getString(R.string.anketa_validation_150_max), error(form, R.id.editTextSkype));
        // An empty mail field is allowed, so it stays unmarked.
        assertNull(error(form, R.id.editTextMail1));
        // Text that is not a whole dictionary name is marked.
        assertEquals(context().getString(R.string.anketa_validation_autotext), error(form, R.id.autoCompleteTextViewNacional));
        // The country kept from the sync is a dictionary name, so it is not marked.
        assertNull(error(form, R.id.autoCompleteTextViewCountrie));
        // With errors on the form no request is sent, so progress stays hidden.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void unreadableReplyOrFailedSaveOpensTheErrorScreenFromTheMainThread() throws Exception {
        AnketaActivity form = openSynced();
        // Records whether the progress layout is shown or hidden off the main thread.
        MainThreadProgress progress = new MainThreadProgress();
        form.initProgressBar(progress);
        // The server's copy names a language level that the stored dictionary no longer has.
        DictionaryAnketaDao dictionary = DatabaseManager.getInstance().getHelper().getDictionaryAnketaDao();
        // The selected level comes from the stored anketa; its code finds the dictionary row to
        // delete.
        String level = ((AnketaItem) ((Spinner) form.findViewById(R.id.spinnerLangLevel)).getSelectedItem()).getCode();
        dictionary.delete(dictionary.getByDictionaryAndCode(DictionaryAnketa.langs_level, level));
        // The form can no longer map the level, so save ends on the error screen with progress
        // hidden again.
        form.findViewById(R.id.buttonSave).performClick();
        DocumentWalletTest.assertErrorScreen(form);
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // Stopping the server makes the request itself fail.
        server.stop();
        form.findViewById(R.id.buttonSave).performClick();
        DocumentWalletTest.assertErrorScreen(form);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // Both failures touched progress only from the main thread.
        assertFalse(progress.touchedOffMainThread);
    }
}
