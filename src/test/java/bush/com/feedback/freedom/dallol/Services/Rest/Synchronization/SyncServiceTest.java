/*
 * Runs the synchronization service under Robolectric against the in-process backend and checks
 * what it leaves in the database and on disk. The setup logs in, records every status int that the
 * service broadcasts locally, and takes the database helper. sync starts one run and waits for one
 * more stop status than were already recorded, so one test can chain runs. A clean run records 1
 * then 2, and a failing stage adds 3 between them. Tests change server.state() between runs to
 * check removals, failed stages and download retries.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import backend.BackendState;
import bush.com.feedback.freedom.dallol.BackendTestBase;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Enums.DictionaryAnketa;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataStatus;
import bush.com.feedback.freedom.dallol.Domain.Enums.PhoneType;
import bush.com.feedback.freedom.dallol.Domain.Enums.SingleStoreType;
import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaRequest;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseHelper;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SyncServiceTest extends BackendTestBase {

    /**
     * Holds every status broadcast since setup, in order. It is never cleared, so the lists
     * asserted after a second run contain both runs.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private DatabaseHelper helper;

    @Before
    public void listen() {
        loginAs(RUSTAM_HASH);
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // An intent without the extra is recorded as 0.
                statuses.add(intent.getIntExtra(SyncService.EVENT_SYNC_STATUS, 0));
            }
        }, new IntentFilter(SyncService.ACTION));
        helper = DatabaseManager.getInstance().getHelper();
    }

    private void sync() {
        // Counting the stops already recorded, instead of looking for any stop, lets a second run
        // wait for its own stop. For example, after one run the list holds one stop, so the next
        // call waits until it holds two.
        int stops = Collections.frequency(statuses, SyncService.EVENT_STATUS_STOP);
        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        await(() -> Collections.frequency(statuses, SyncService.EVENT_STATUS_STOP) > stops);
    }

    /**
     * Reads the whole file at the row's local path. A missing file throws IOException and fails
     * the test.
     */
    private static byte[] bytesOf(FileData file) throws IOException {
        return Files.readAllBytes(new File(file.getLocalpath()).toPath());
    }

    @Test
    public void oneRunBringsEverythingInAndTheNextDropsWhatTheServerDropped() throws IOException {
        BackendState data = server.state();
        sync();

        assertEquals(Arrays.asList(1, 2), statuses);
        for (BackendState.LawText text : data.lawTexts) {
            assertEquals(text.text, helper.getContentDao().getContentByKey(text.name).getContent());
        }
        for (DictionaryAnketa dictionary : DictionaryAnketa.values()) {
            assertFalse(dictionary.name(), helper.getDictionaryAnketaDao().getByDictionaries(dictionary).isEmpty());
        }
        SaveAnketaRequest anketa = helper.getSingleStoreDao().getByTypeAndClass(SingleStoreType.anketa);
        // The stored anketa must carry the citizenship value that the backend serves.
        assertEquals("1;Таджикистан", anketa.getData().getGrazdanstvo());
        List<CategoryPravo> pravo = helper.getCategoryPravoDao().getAll();
        assertEquals(data.pravoCategories.size(), pravo.size());
        for (CategoryPravo category : pravo) {
            // Each category code must exist as a directory under the base dir.
            assertTrue(new File(FileUtils.getBaseDir(), category.getCode()).isDirectory());
        }
        List<CategoryDoc> docs = helper.getCategoryDocDao().getAll();
        assertEquals(data.documentCategories.size(), docs.size());
        for (CategoryDoc category : docs) {
            assertTrue(new File(FileUtils.getBaseDir(), category.getCode()).isDirectory());
        }
        assertEquals(data.embassyContacts.size(), helper.getDictionaryDao().getDictionariesByPhoneType(PhoneType.konsul).size());
        assertEquals(data.pravoContacts.size(), helper.getDictionaryDao().getDictionariesByPhoneType(PhoneType.dispora).size());
        List<FileData> files = helper.getFileDataDao().getAll();
        // There must be one file row for each pravo doc and each document, plus one more, and
        // exactly one row in the memo section.
        assertEquals(data.pravoDocs.size() + data.documents.size() + 1, files.size());
        assertEquals(1, helper.getFileDataDao().getFilesDataBySection(FileDataSection.memo).size());
        for (FileData file : files) {
            assertEquals(FileDataStatus.loaded.toString(), file.getStatus());
            // Each row must be loaded and must match, byte for byte, what the server holds under
            // the path derived from its server path.
            assertArrayEquals(data.fileBytes.get(BackendState.pathOf(file.getServerpath())), bytesOf(file));
        }

        // Categories dropped on the server must disappear locally after the next run, together
        // with their file rows.
        data.removePravoCategory("2");
        data.removeDocumentCategory("14");
        sync();

        assertEquals(Arrays.asList(1, 2, 1, 2), statuses);
        assertNull(helper.getCategoryPravoDao().getCategoryBySiteId("2"));
        assertNull(helper.getCategoryDocDao().getCategoryBySiteId("14"));
        assertEquals(pravo.size() - 1, helper.getCategoryPravoDao().getAll().size());
        assertEquals(docs.size() - 1, helper.getCategoryDocDao().getAll().size());
        assertTrue(helper.getFileDataDao().getFilesDataByCategory(2).isEmpty());
        assertTrue(helper.getFileDataDao().getFilesDataByCategory(14).isEmpty());
        // The expected count is taken from the server's lists as they stand after the removals.
        assertEquals(data.pravoDocs.size() + data.documents.size() + 1, helper.getFileDataDao().getAll().size());
    }

    @Test
    public void failingStageSkipsTheLaterOnesAndReportsAnError() {
        // An empty lat on the first pravo contact makes a stage fail, so 3 is reported before the
        // stop. Document categories still arrive, but no file rows are written.
        server.state().pravoContacts.get(0).lat = "";
        sync();

        assertEquals(Arrays.asList(1, 3, 2), statuses);
        assertEquals(server.state().documentCategories.size(), helper.getCategoryDocDao().getAll().size());
        assertTrue(helper.getFileDataDao().getAll().isEmpty());
    }

    @Test
    public void emptyLawTextListStillSyncsTheLaterStages() {
        // An empty law text list counts as success: the run reports 1 and 2 and still stores the
        // document categories.
        server.state().lawTexts.clear();
        sync();

        assertEquals(Arrays.asList(1, 2), statuses);
        assertEquals(server.state().documentCategories.size(), helper.getCategoryDocDao().getAll().size());
    }

    @Test
    public void fileThatFailsToDownloadIsFetchedByTheNextRun() throws IOException {
        // Without the memo bytes its download fails, yet the run ends cleanly. The row stays
        // toupload and no local file exists. Putting the bytes back lets the next run load the
        // file.
        byte[] memo = server.state().fileBytes.remove("/files/memo.pdf");
        sync();

        assertEquals(Arrays.asList(1, 2), statuses);
        FileData row = helper.getFileDataDao().getFirstFilesDataBySection(FileDataSection.memo);
        assertEquals(FileDataStatus.toupload.toString(), row.getStatus());
        assertFalse(new File(row.getLocalpath()).exists());

        server.state().fileBytes.put("/files/memo.pdf", memo);
        sync();

        row = helper.getFileDataDao().getFirstFilesDataBySection(FileDataSection.memo);
        assertEquals(FileDataStatus.loaded.toString(), row.getStatus());
        assertArrayEquals(memo, bytesOf(row));
    }

    @Test
    public void fileThatCannotBeWrittenStaysToLoadAndTheRunEnds() {
        // The first run leaves this row toupload because its bytes are missing. A directory is
        // then made at its local path, so the second run cannot write the file there. The status
        // stays toupload while both runs still report 1 and 2.
        byte[] passport = server.state().fileBytes.remove("/files/documents/1/passport.png");
        sync();
        FileData row = helper.getFileDataDao().getFilesDataByCategory(11).get(0);
        assertTrue(new File(row.getLocalpath()).mkdir());
        server.state().fileBytes.put("/files/documents/1/passport.png", passport);
        sync();

        assertEquals(Arrays.asList(1, 2, 1, 2), statuses);
        assertEquals(FileDataStatus.toupload.toString(), helper.getFileDataDao().getFilesDataByCategory(11).get(0).getStatus());
    }
}
