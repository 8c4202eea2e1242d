/*
 * Exercises the self-update service. It downloads an apk to app.apk in the base dir and compares
 * the archive's signatures with the installed app's. When they match it starts an ACTION_VIEW
 * install intent and marks the application as updated. Signatures for the installed package and
 * for the archive path are set through ShadowPackageManager, which is what the package manager
 * then reports. Other cases cover an empty version list and a file whose archive info is never
 * registered, which is not installed even when the update broadcast arrives.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import bush.com.feedback.freedom.dallol.BackendTestBase;
import bush.com.feedback.freedom.dallol.Components.Templates.CustomApplication;
import bush.com.feedback.freedom.dallol.Domain.Rest.VersionsResponse;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateServiceTest extends BackendTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the path the install intent must point at. Building it also creates the base dir.
     */
    private final File apk = new File(FileUtils.createBaseDirIfNotExists(), "app.apk");

    @Test
    public void newerVersionSignedAsTheAppIsDownloadedAndHandedToTheInstaller() throws IOException {
        loginAs(RUSTAM_HASH);
        // Adds a file for version 30. The saved apk must hold the 32.apk bytes instead, so this
        // one is not the download chosen.
        server.state().fileBytes.put("/files/apk/30.apk", new byte[] {30});
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        Signature[] signatures = {new Signature("0a0b0c")};
        // The installed app and the archive get the same one-element signature array, so the
        // comparison passes.
        packageManager.getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        PackageInfo signedLikeApp = new PackageInfo();
        signedLikeApp.packageName = app.getPackageName();
        signedLikeApp.signatures = signatures;
        packageManager.setPackageArchiveInfo(apk.getAbsolutePath(), signedLikeApp);

        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        // Peeking leaves the started intent in place for getNextStartedActivity below.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(server.state().fileBytes.get("/files/apk/32.apk"), Files.readAllBytes(apk.toPath()));
        assertTrue(((CustomApplication) app).isApplicationUpdated());
    }

    @Test
    public void serverWithoutVersionsEndsTheCheckQuietly() {
        loginAs(RUSTAM_HASH);
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();

        // Calls the version check directly with no versions. It must end without writing app.apk.
        service.activateValidVersion(new VersionsResponse[0]);

        assertFalse(apk.exists());
    }

    @Test
    public void fileNotSignedAsTheAppIsNotInstalled() throws IOException {
        loginAs(RUSTAM_HASH);
        // No archive info is registered for this path, so the run must delete the file and send no
        // broadcast.
        Files.write(apk.toPath(), new byte[] {1});
        Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
        await(() -> !apk.exists());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Real apk bytes are written and then the ACTION broadcast is sent to the receiver the
        // service registered. No archive info exists for the path, so no install activity may
        // start.
        Files.write(apk.toPath(), server.state().fileBytes.get("/files/apk/32.apk"));
        Intent update = new Intent(UpdateService.ACTION);
        assertFalse(shadowOf(app).getReceiversForIntent(update).isEmpty());
        app.sendBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
