package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import bush.com.feedback.freedom.dallol.BackendTestBase;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataStatus;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseHelper;
import bush.com.feedback.freedom.dallol.Services.DaoDB.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SyncServiceTest extends BackendTestBase {

    @Test
    public void oneRunBringsEverythingIn() {
        loginAs(RUSTAM_HASH);
        List<Integer> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                statuses.add(intent.getIntExtra(SyncService.EVENT_SYNC_STATUS, 0));
            }
        }, new IntentFilter(SyncService.ACTION));

        Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        await(() -> statuses.contains(SyncService.EVENT_STATUS_STOP));

        DatabaseHelper helper = DatabaseManager.getInstance().getHelper();
        assertFalse(helper.getCategoryDocDao().getAll().isEmpty());
        List<FileData> files = helper.getFileDataDao().getAll();
        assertFalse(files.isEmpty());
        for (FileData file : files) {
            assertEquals(file.getName(), FileDataStatus.loaded.toString(), file.getStatus());
            assertTrue(new File(file.getLocalpath()).isFile());
        }
        assertEquals(1, (int) statuses.get(0));
    }
}
