/*
 * Robolectric tests that drive the document wallet screens against the test backend: the category
 * list, a category's documents with their view, mail and delete actions, and photographing a new
 * document. Each test starts logged in, with a local broadcast receiver counting finished syncs
 * and a camera activity registered for image capture. The sync helper starts SyncService and waits
 * until the counter moves past its value at the start, so local data matches the server only after
 * that call returns. The photograph helper answers the camera request with a real JPEG file and
 * returns the naming dialog the screen then shows, which the tests confirm or empty.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocumentWalletTest extends BackendTestBase {

    /**
     * Number of sync-stop broadcasts seen since setup; sync() compares against a snapshot of it,
     * so an earlier sync never ends a later wait.
     */
    private int syncsDone;
    /**
     * The file the last photograph() call wrote at the camera's output path; the upload test
     * compares the stored document's bytes with it.
     */
    private File photo;

    @Before
    public void logIn() {
        loginAs(RUSTAM_HASH);
        // Registered on the local broadcast manager for SyncService.ACTION, so only broadcasts the
        // app sends locally with that action reach the counter.
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only the stop status adds one; any other status value adds 0, so a start or
                // progress event cannot end a wait early.
                syncsDone += intent.getIntExtra(SyncService.EVENT_SYNC_STATUS, 0) == SyncService.EVENT_STATUS_STOP ? 1 : 0;
            }
        }, new IntentFilter(SyncService.ACTION));
        // Gives the package manager one activity answering MediaStore.ACTION_IMAGE_CAPTURE, so the
        // screens' photo action finds a camera to start in tests.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void categoriesListWithGlyphsAndOpenTheirDocuments() {
        // Categories exist locally only after a sync; the read-only test shows the list empty
        // before one.
        sync();
        CategoryDocsActivity activity = Robolectric.buildActivity(CategoryDocsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The backend's fixture yields four categories, with the passport one first.
        assertEquals(4, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("Паспорт", text(row, R.id.textViewName));
        // The id column shows a single glyph character rather than a number.
        assertEquals("\u2602", text(row, R.id.textViewId));
        row.performClick();
        Intent docs = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocsActivity.class.getName(), docs.getComponent().getClassName());
        // The extra carries the category's local database id, not its site id, which documentsIn
        // uses instead.
        assertEquals(category("passport").getId().intValue(), docs.getIntExtra(DocsActivity.OBJECT, 0));
    }

    @Test
    public void passportIconOfTheAnketaOpensTheWritablePassportDocuments() {
        sync();
        AnketaActivity anketa = Robolectric.buildActivity(AnketaActivity.class).setup().get();
        anketa.findViewById(R.id.textViewPassportIcon).performClick();
        // Building the screen from the intent the icon actually started checks that its extras
        // alone select the passport category.
        DocsActivity activity = Robolectric.buildActivity(DocsActivity.class, shadowOf(anketa).getNextStartedActivity()).setup().get();
        assertEquals("Паспорт", activity.getSupportActionBar().getTitle());
        View row = row(activity.findViewById(R.id.listViewDocuments), 0);
        assertEquals("Паспорт, разворот", text(row, R.id.textViewTitle));
        // The passport category is writable, so its rows show the delete action and the toolbar
        // shows the photo item; the read-only test expects the opposite for "service".
        assertEquals(View.VISIBLE, row.findViewById(R.id.textViewDel).getVisibility());
        assertTrue(photoItem(activity).isVisible());
    }

    @Test
    public void documentOpensMailsAndDeletes() {
        sync();
        ActivityController<DocsActivity> controller = passportDocs();
        View row = row(controller.get().findViewById(R.id.listViewDocuments), 0);
        // Local path of the only passport document; the view and mail intents must point at it and
        // deleting must remove it from disk.
        File file = new File(documentsIn("passport").get(0).getLocalpath());

        row.findViewById(R.id.imageViewDataImage).performClick();
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        row.findViewById(R.id.textViewMail).performClick();
        // The mail action starts a chooser, so the mail intent itself sits in the chooser's
        // EXTRA_INTENT, with the file as the first EXTRA_STREAM entry.
        Intent mail = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0));

        row.findViewById(R.id.textViewDel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes asynchronously, so the test waits for the local rows to go before
        // checking the server, the file and the empty view.
        await(() -> documentsIn("passport").isEmpty());
        // "1" is the backend id of the single passport document the fixture holds.
        assertTrue(server.state().documents.stream().noneMatch(d -> d.id.equals("1")));
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void photographedDocumentIsUploadedAndSyncedIn() throws Exception {
        sync();
        ActivityController<DocsActivity> docs = passportDocs();
        AlertDialog dialog = photograph(docs.get());
        EditText name = first(dialog.getWindow().getDecorView(), EditText.class);
        // The field starts as "doc_" plus month, day and hour of now, two digits each, so six
        // digits follow the prefix.
        assertEquals("doc_" + new SimpleDateFormat("MMddHH").format(new Date()), name.getText().toString());
        name.setText("");
        assertEquals(context().getString(R.string.validation_edittext_empty), name.getError().toString());
        // 31 characters, one past the 30 the field accepts.
        name.setText("1234567890123456789012345678901");
        assertEquals(context().getString(R.string.validation_edittext_to_big_30), name.getError().toString());
        name.setText("Паспорт, прописка");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming uploads the photo and makes the app start SyncService; the list shows the new
        // document only after that sync has run.
        runStartedSync();
        View list = docs.get().findViewById(R.id.listViewDocuments);
        // The new document is listed before the existing one.
        assertEquals("Паспорт, прописка", text(row(list, 0), R.id.textViewTitle));
        assertEquals("Паспорт, разворот", text(row(list, 1), R.id.textViewTitle));

        // Photographing from the category list with the default name files the document under the
        // "other" category, with exactly the bytes written as the photo.
        ActivityController<CategoryDocsActivity> categories = Robolectric.buildActivity(CategoryDocsActivity.class).setup();
        dialog = photograph(categories.get());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runStartedSync();
        FileData other = documentsIn("other").get(0);
        assertTrue(other.getName().startsWith("doc_"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(other.getLocalpath()).toPath()));
    }

    @Test
    public void readOnlyOrMissingCategoriesTakeNoPhotoAndDeleteNothing() {
        // No sync has run yet, so there are no categories and the photo item starts no camera.
        CategoryDocsActivity categories = Robolectric.buildActivity(CategoryDocsActivity.class).setup().get();
        assertEquals(View.VISIBLE, categories.findViewById(R.id.empty).getVisibility());
        shadowOf(categories).clickMenuItem(R.id.action_bar_photo);
        assertNull(shadowOf(categories).getNextStartedActivityForResult());

        sync();
        ActivityController<DocsActivity> controller = Robolectric.buildActivity(DocsActivity.class,
                new Intent().putExtra(DocsActivity.OBJECT, category("service").getId())).setup();
        DocsActivity activity = controller.get();
        assertFalse(photoItem(activity).isVisible());
        View row = row(activity.findViewById(R.id.listViewDocuments), 0);
        assertEquals("Справка о регистрации", text(row, R.id.textViewTitle));
        assertEquals(View.VISIBLE, row.findViewById(R.id.textViewMail).getVisibility());
        // Read-only rows keep mail available and hide delete with INVISIBLE, so the row layout
        // keeps its place.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.textViewDel).getVisibility());

        // The server drops the category; the sync's end recreates the open screen with its id.
        server.state().removeDocumentCategory(Integer.toString(category("service").getSiteId()));
        sync();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty).getVisibility());
        assertFalse(photoItem(controller.get()).isVisible());
    }

    @Test
    public void unnamedPhotoUploadsNothingAndHidesTheProgressBar() throws Exception {
        sync();
        // Server document count before both attempts; an empty name must upload nothing from
        // either screen.
        int documents = server.state().documents.size();
        Activity[] screens = {passportDocs().get(), Robolectric.buildActivity(CategoryDocsActivity.class).setup().get()};
        for (Activity screen : screens) {
            AlertDialog dialog = photograph(screen);
            // The progress bar turns visible as soon as the photo result arrives, before the name
            // is confirmed.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.progress).getVisibility());
            first(dialog.getWindow().getDecorView(), EditText.class).setText("");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs queued main-thread work, through which the screen hides the progress bar,
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress).getVisibility());
        }
        assertEquals(documents, server.state().documents.size());
    }

    @Test
    public void refusedOrFailedUploadOpensTheConnectionErrorScreen() throws Exception {
        sync();
        DocsActivity activity = passportDocs().get();
        // MainThreadProgress records any visibility change made off the main thread; the test ends
        // by checking none happened.
        MainThreadProgress progress = new MainThreadProgress();
        activity.initProgressBar(progress);
        // Marks the passport category read-only on the server while holding the state's lock, so
        // the next upload must be refused.
        synchronized (server.state()) {
            server.state().documentCategoryByCode("passport").isWritable = "0";
        }
        photograph(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertErrorScreen(activity);
        // Stopping the server makes the second upload fail outright; both failures must open the
        // error screen.
        server.stop();
        photograph(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertErrorScreen(activity);
        // Neither failed upload adds a document, so the passport category keeps its single one.
        assertEquals(1, documentsIn("passport").size());
        // Drains every service the application started; none may be SyncService, since no upload
        // succeeded.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertFalse(service.getComponent().getClassName().equals(SyncService.class.getName()));
        }
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertFalse(progress.touchedOffMainThread);
    }

    static void assertErrorScreen(Activity activity) {
        // Peeks first so the wait does not consume the intent, then takes it to check which screen
        // it starts.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult error = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ErrorConnectionActivity.class.getName(), error.intent.getComponent().getClassName());
    }

    private AlertDialog photograph(Activity activity) throws Exception {
        // The photo menu item must be handled, and it starts the camera for result with request
        // code 12.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_bar_photo));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo = new File(output.getPath());
        // Writes a real 8x8 JPEG at the output path, as a camera would, before the result is
        // delivered.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The screen answers RESULT_OK by showing the naming dialog, which is the latest dialog at
        // this point.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void runStartedSync() {
        // Waits for the app itself to start SyncService, then performs one sync in its place
        // through sync().
        await(() -> {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return service != null && service.getComponent().getClassName().equals(SyncService.class.getName());
        });
        sync();
    }

    private static MenuItem photoItem(Activity activity) {
        // Runs queued main-thread work first, so the item reflects any menu update posted there.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_bar_photo);
    }

    private void sync() {
        // Snapshot taken before the start, so only a stop broadcast after it ends the wait.
        int before = syncsDone;
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        await(() -> syncsDone > before);
    }

    private static ActivityController<DocsActivity> passportDocs() {
        return Robolectric.buildActivity(DocsActivity.class,
                new Intent(context(), DocsActivity.class).putExtra(DocsActivity.PASSPORT_SINGLE, true)).setup();
    }

    private static CategoryDoc category(String code) {
        // Looks the category up by code in the local database, so it finds one only after a sync
        // stored it.
        return DatabaseManager.getInstance().getHelper().getCategoryDocDao().getByCode(code);
    }

    private static List<FileData> documentsIn(String code) {
        // Documents are filed under the category's site id, not its local id.
        return DatabaseManager.getInstance().getHelper().getFileDataDao().getFilesDataByCategory(category(code).getSiteId());
    }

    private static View row(View list, int position) {
        // Asks the adapter for a fresh row with no view to recycle, so rows can be read and
        // clicked without a layout pass.
        return ((ListView) list).getAdapter().getView(position, null, (ListView) list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first, a parent before its children; returns the first view of the type, or null
        // when none exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
