/*
 * Lets the user pick the app language from a list fetched from the server, with a progress dialog
 * over an empty list until the list arrives. show() builds the dialog around an empty adapter,
 * then sends a "get_site_langs" request on a new thread. On success it swaps in a filled adapter
 * and its own click handler; on failure it shows a toast and closes the dialog. Picking an entry
 * sets the locale, saves its code under "lang" and recreates the activity so resources reload. The
 * cancelable flag decides whether the user may close the list without choosing.
 */
package bush.com.feedback.freedom.dallol.Components.Dialogs;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.Components.Adapters.LangListAdapter;
import bush.com.feedback.freedom.dallol.Domain.Rest.LangsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.LangsResponse;
import bush.com.feedback.freedom.dallol.R;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;
import bush.com.feedback.freedom.dallol.Utils.LocaleUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LangSwitchDialog {

    /**
     * Replaced when the response arrives, and both click handlers read whichever adapter this
     * field holds at click time.
     */
    private LangListAdapter adapter;
    private AppCompatActivity context;
    private boolean cancelable;

    public LangSwitchDialog(AppCompatActivity context, boolean cancel) {
        this.context = context;
        cancelable = cancel;
    }

    public void show() {
        adapter = new LangListAdapter(context, new ArrayList<>());
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title(R.string.lang_dialog_title)
                .progress(true, 0)
                .cancelable(cancelable)
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    // Once the response arrives, the item listener set on the list view below
                    // replaces the list's click handling, so later picks go through that handler
                    // instead of this callback.
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        LangsResponse response = adapter.getItemByPosition(which);
                        LocaleUtils.setLocale(context, response.getCode());
                        // The locale and the saved code are both set before recreate, because the
                        // rebuilt activity loads its strings under the locale in effect at that
                        // point.
                        Preferences.saveData(context, "lang", response.getCode());
                        context.recreate();
                        dialog.dismiss();
                    }
                })
                .show();

        LangsRequest langsRequest = new LangsRequest();
        new RestManager(context).initBaseRequest(langsRequest);
        langsRequest.setAction("get_site_langs");
        new RestManager(context).getRestService().getLangs(langsRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(langsResponse -> {
                            // If the user cancelled while waiting, which is possible only when
                            // cancelable is true, the list is left alone.
                            if (!materialDialog.isCancelled()) {
                                // Arrays.asList wraps the response array without reordering it, so
                                // a reply of three languages gives positions 0 to 2, matching the
                                // click index i.
                                adapter = new LangListAdapter(context, Arrays.asList(langsResponse));
                                materialDialog.getListView().setAdapter(adapter);
                                materialDialog.getListView().setOnItemClickListener((adapterView, view, i, l) -> {
                                    LangsResponse response = adapter.getItemByPosition(i);
                                    LocaleUtils.setLocale(context, response.getCode());
                                    Preferences.saveData(context, "lang", response.getCode());
                                    context.recreate();
                                    materialDialog.dismiss();
                                });
                            }

                        }, throwable -> {
                            Logger.e(throwable, "error");
                            // On failure the dialog is closed with no language chosen, and the
                            // current locale stays as it was.
                            Toast.makeText(context, StringUtils.getString(context, R.string.internet_error_server), Toast.LENGTH_SHORT).show();
                            materialDialog.dismiss();
                        }
                );
    }
}
