/*
 * On any broadcast, looks for app.apk in the directory returned by
 * FileUtils.createBaseDirIfNotExists. If it is a regular file whose package name and signer set
 * match the installed app, the receiver marks the update as checked on CustomApplication and opens
 * the system installer for it. hasSameSignatures does the matching and turns every failure into
 * false, so a bad or foreign archive simply leads to no action.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import bush.com.feedback.freedom.dallol.Components.Templates.CustomApplication;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateAppReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("UpdateAppReciever onReceive");
        File out = new File(FileUtils.createBaseDirIfNotExists(), "app.apk");
        // All checks must pass before anything starts; a missing file, a directory with that name,
        // or a signature mismatch ends the call silently.
        if (out != null && out.exists() && !out.isDirectory() && hasSameSignatures(context, out)) {
            Logger.d("UpdateAppReciever startUpdate");
            ((CustomApplication) context.getApplicationContext()).applicationUpdateCheked();
            // Launch the package installer for the downloaded APK
            Intent updateIntent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
            // activity.
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            updateIntent.setDataAndType(Uri.fromFile(out), "application/vnd.android.package-archive");
            context.startActivity(updateIntent);
        }
    }

    private static boolean hasSameSignatures(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the package metadata and signatures straight from the APK file without
            // installing it; the result is null if the file cannot be parsed.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An unsigned archive, or one built for a different package name, is refused before
            // any comparison is made.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Looks up this app's own installed signatures; a failed lookup throws and is handled
            // by the catch below.
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: archive {A,B} matches installed
            // {B,A}, but archive {A} does not match installed {A,B}.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any exception, from parsing or lookup, is logged and treated as a mismatch, so no
            // install is launched.
            Logger.e(e, "UpdateAppReciever signature check");
            return false;
        }
    }
}
