/*
 * Shows a spinning progress dialog while asking the server for the bank's apps, then opens the
 * Android one. RestManager fills in a BankRequest carrying the saved "lang" value, the request is
 * tagged with an action name, and it is sent on a new thread while results come back on the main
 * thread. For each entry with code "android", the app is launched if it is installed and its store
 * page is opened if not. The progress dialog closes after success and after error alike, and an
 * error also logs and shows a toast.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.Domain.Rest.BankRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.BankResponse;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.IntentUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetBankDialog {

    private Context context;

    public GetBankDialog(Context context) {
        this.context = context;
    }

    public void show() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(R.string.bank_dialog_title)
                .content(R.string.bank_dialog_progress)
                .progress(true, 0)
                .show();
        BankRequest bankRequest = new BankRequest(Preferences.loadData(context, "lang"));
        new RestManager(context).initBaseRequest(bankRequest);
        bankRequest.setAction("get_bank_apps");
        new RestManager(context).getRestService().getBank(bankRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bankResponses -> {
                    for (BankResponse bankResponse : bankResponses) {
                        // Entries for other platforms are skipped. If two entries are "android",
                        // two activities start one after the other; if none is, nothing opens but
                        // the dialog still closes.
                        if (bankResponse.getCode().equals("android")) {
                            String packageName = bankResponse.getAppId();
                            if (IntentUtils.isPackageInstalled(packageName,context)) {
                                Intent launchIntent = context.getPackageManager()
                                        .getLaunchIntentForPackage(packageName);
                                context.startActivity(launchIntent);

                            } else {
                                // The market scheme opens the store app. When no activity handles
                                // that scheme, ActivityNotFoundException falls back to the web
                                // store page in a browser.
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + packageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }
                        }
                    }
                    // Dismissing after the loop keeps the progress indicator visible until every
                    // entry has been handled.
                    materialDialog.dismiss();
                }, throwable -> {
                    Logger.d(throwable);
                    Toast.makeText(context, R.string.internet_error_server, Toast.LENGTH_SHORT).show();
                    materialDialog.dismiss();
                });
    }
}
