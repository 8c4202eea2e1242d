/*
 * Builds intents that hand a phone number, web address, mail address, file or list of files to
 * whichever installed app handles them, and checks whether a package is installed. Each starter
 * adds FLAG_ACTIVITY_NEW_TASK so it works from any Context, not just an Activity. Only the
 * multi-file mail sender catches ActivityNotFoundException and shows a toast; the others let it
 * reach the caller.
 */
package bush.com.feedback.freedom.dallol.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.R;

import com.innahema.collections.query.queriables.Queryable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands calls, web pages, mail and files to other apps.
 */
public class IntentUtils {

    public static void doCall(Context context, String phone) {
        // ACTION_CALL dials at once instead of opening the dialler, which Android allows only with
        // the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void doSite(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendEmail(Context context, String address) {
        // SENDTO with a mailto URI limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendEmailWhithAttach(Context context, List<File> files) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
            i.setType("text/plain");
            ArrayList<Uri> uris = new ArrayList<Uri>();
            // Each file becomes a file URI, in list order; an empty list sends no attachments.
            Queryable.from(files).forEachR(p -> uris.add(Uri.fromFile(p)));
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // The chooser asks the user for the sending app each time.
            context.startActivity(Intent.createChooser(i, "Send mail"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, StringUtils.getString(context, R.string.intent_error_email), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the file in an app that shows its type, found from the extension.
     */
    public static void openFileVia(Context context, File file) {
        // An extension MimeTypeMap does not know gives a null type, so the intent then carries the
        // file URI with no type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtils.getFileExtenshion(file.getName()).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void doPdf(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
