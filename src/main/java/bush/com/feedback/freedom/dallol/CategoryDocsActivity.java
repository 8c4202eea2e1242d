/*
 * Shows the document categories stored in the local database as a list, with a navigation drawer
 * whose badges show counters. The photo action in the toolbar is enabled only when at least one
 * category exists. It asks a camera app to write a picture into a new file and remembers that
 * file's path in mCurrentPhotoPath. When the camera returns, a dialog asks for a document name.
 * Confirming the name uploads the file over FTP, then sends a save_document REST request, then
 * starts the sync service. Counter events arrive through EventBus only between onStart and onStop,
 * and the end of a sync recreates the whole screen.
 */
package bush.com.feedback.freedom.dallol;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.FoldersDocListAdapter;
import bush.com.feedback.freedom.dallol.Components.Dialogs.SaveDocumentDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileUploadRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileUploadResponse;
import bush.com.feedback.freedom.dallol.Services.Ftp.FtpManager;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.FileUtils;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.orhanobut.logger.Logger;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryDocsActivity extends RxActivity {

    /**
     * Request code for the camera intent; onActivityResult handles only this code and ignores
     * every other one.
     */
    private static final int CAMERA_REQUEST = 12;

    private FtpManager ftpManager;

    /**
     * Empty until a camera file is created. The path is kept across instance-state saves, so it
     * survives if the activity is rebuilt while the camera app is in front.
     */
    String mCurrentPhotoPath = "";

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.progressBar)
    SmoothProgressBar progressBar;

    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;

    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    private FoldersDocListAdapter foldersListAdapter;
    /**
     * The click listener reads the typed name from this field when a button is pressed, not when
     * the listener is built. That is why it can be created before the dialog is assigned here.
     */
    private SaveDocumentDialog saveDocumentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_doc_base);
        // Injection must come before initToolbar, which uses the toolbar, drawer layout and drawer
        // list fields.
        ButterKnife.inject(this);

        ftpManager = new FtpManager(getActivity());

        initToolbar(getActivity(), getLocalString(R.string.docs_title));

        initEmpty((RelativeLayout) findViewById(R.id.empty));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));

        // Registers the sync callbacks; only stopSynchro acts, by recreating the activity.
        initSynchroListener();
    }

    @Override
    protected void onStart() {
        super.onStart();

        behaviorProgressBar(true);

        // The adapter is rebuilt from a database query on every start, so the list is fresh again
        // after returning from another screen. The query runs on the calling thread.
        foldersListAdapter = new FoldersDocListAdapter(getActivity(), getDatabaseManager().getHelper().getCategoryDocDao().getAll());

        // With no categories, the list gets no adapter and the empty view is shown instead.
        // onOptionsItemSelected then also ignores the photo action.
        if (foldersListAdapter.isEmpty()) {
            behaviorProgressBar(false);
            behaviorEmpty(true);
        } else {
            behaviorProgressBar(false);
            behaviorEmpty(false);
            listView.setAdapter(foldersListAdapter);
        }

        // Registration happens at each start and unregistration at each stop, so counter events
        // reach this screen only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled capture does nothing, and mCurrentPhotoPath keeps the path of the file that
        // was prepared for it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    behaviorProgressBar(true);
                    Logger.d("Photo path is " + mCurrentPhotoPath);

                    // The pattern gives month, day and hour; for example, 5 March at 14:xx yields
                    // "doc_030514". Two photos taken in the same hour therefore get the same
                    // default name.
                    String defaultName = "doc_" + new SimpleDateFormat("MMddHH").format(new Date());
                    // The progress bar shown above stays visible until a dialog button is pressed
                    // or the upload finishes.
                    saveDocumentDialog = new SaveDocumentDialog(getActivity(), saveNameDocument(defaultName), defaultName);
                    saveDocumentDialog.doDialog();
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Positive with a blank name only closes the dialog and hides the progress bar; a non-blank
     * name starts the upload.
     */
    private DialogInterface.OnClickListener saveNameDocument(String defaultName) {
        return (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Only the exact empty string counts as no name, so a name made only of spaces
                    // is uploaded.
                    if (!saveDocumentDialog.getFileName().equals("")) {
                        String fileName = saveDocumentDialog.getFileName();
                        // The request carries the language stored under "lang", the local photo
                        // path and the chosen name. The action is set after initBaseRequest has
                        // filled the common fields.
                        FileUploadRequest fileUploadRequest = new FileUploadRequest(Preferences.loadData(getActivity(), "lang"), mCurrentPhotoPath, fileName);
                        getRestManager().initBaseRequest(fileUploadRequest);
                        fileUploadRequest.setAction("save_document");

                        // The FTP upload runs first, and the REST call is made only after it emits
                        // a file. Each error is reported through uploadFileFailure and replaced by
                        // an empty stream, so a failure ends the chain without reaching subscribe.
                        // Errors and results are delivered on the main thread because their
                        // callbacks open a screen, touch views and show a toast.
                        ftpManager.rxUploadFile(new File(mCurrentPhotoPath))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> uploadFileFailure(throwable))
                                .onErrorResumeNext(Observable.<File>empty())
                                .doOnNext(file -> Logger.d("Uploaded succefull"))
                                .flatMap(file -> getRestManager().getRestService().uploadFile(fileUploadRequest).subscribeOn(Schedulers.io()))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> uploadFileFailure(throwable))
                                .onErrorResumeNext(Observable.<FileUploadResponse>empty())
                                .subscribe(response -> {
                                    // Only reached when both the FTP upload and the REST call
                                    // succeeded without error.
                                    Logger.d("Done");
                                    Logger.d(" Status " + response.getStatus());
                                    // An "OK" status hides the progress bar and shows the
                                    // confirmation; any other is a failed upload.
                                    if (response.getStatus().equals("OK")) {

                                        behaviorProgressBar(false);
                                        SuperToast toast = new SuperToast(getActivity());
                                        toast.setBackground(SuperToast.Background.BLUE);
                                        toast.setTextColor(Color.WHITE);
                                        toast.setText(StringUtils.getString(getActivity(), R.string.docs_status));
                                        toast.show();

                                        // The service is started only when it is not already
                                        // running, so an ongoing sync is not asked to start again.
                                        if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                                            getActivity().startService(new Intent(getActivity(), SyncService.class));
                                        }
                                    } else {
                                        // A non-OK status is wrapped in an exception, so it takes
                                        // the same failure path as a stream error.
                                        uploadFileFailure(new Exception("Status " + response.getStatus()));
                                    }
                                });
                    } else {
                        behaviorProgressBar(false);
                    }
                    // The dialog is closed as soon as the upload is subscribed; the upload keeps
                    // running on its own afterwards.
                    dialog.dismiss();
                    break;
                // Cancelling just undoes the progress bar shown in onActivityResult. A button
                // other than positive or negative does nothing, not even close the dialog.
                case DialogInterface.BUTTON_NEGATIVE:
                    behaviorProgressBar(false);
                    dialog.dismiss();
                    break;
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key "Photo", the same key that onRestoreInstanceState reads back.
        outState.putString("Photo", mCurrentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPhotoPath = savedInstanceState.getString("Photo");
    }

    public void initToolbar(AppCompatActivity activity, String title) {

        // The toggle links the drawer layout to the toolbar's home icon. The two strings are its
        // accessibility descriptions for opening and closing the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, toolbar, R.string.start_menu_toolbar, R.string.app_name);

        // The toolbar must become the support action bar before getSupportActionBar is used on the
        // next lines.
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        // The adapter is filled with its own navigation elements and given this activity to
        // refresh. Its default group and child click handlers do the navigation.
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        // Passing null removes the list's built-in expand arrow from every group.
        navigationDrawer.setGroupIndicator(null);


        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registering the toggle as the drawer listener keeps the home icon in step with the
        // drawer opening and closing.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);


        // The last stored counters are applied at once, so the drawer shows values before any new
        // CounterEvent arrives.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        // The guard skips the update until the drawer and its adapter exist, since this method is
        // also called directly from initToolbar.
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            // Each setter takes a total and a new count from the event; one notifyDataSetChanged
            // at the end redraws all seven badges together.
            expandbleNavigationAdapter.setNotifCounter(counterEvent.getUved(), counterEvent.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(counterEvent.getMessages(), counterEvent.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(counterEvent.getFriends(), counterEvent.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(counterEvent.getMynews(), counterEvent.getMynewsNew());
            expandbleNavigationAdapter.setFotoCounter(counterEvent.getPhoto(), counterEvent.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(counterEvent.getMusic(), counterEvent.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(counterEvent.getVideo(), counterEvent.getVideoNew());
            expandbleNavigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.documents, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        // The drawer toggle handles the home icon first. Only items it does not consume reach the
        // switch, and result stays true unless the default branch asks the superclass.
        if (mDrawerToggle == null || !mDrawerToggle.onOptionsItemSelected(menuItem)) {
            switch (menuItem.getItemId()) {
                case R.id.action_bar_photo:

                    // Taking a photo requires at least one category in the list; otherwise the tap
                    // is silently ignored.
                    if (foldersListAdapter != null && !foldersListAdapter.isEmpty()) {
                        FotoTakePictureIntent();
                    }
                    break;
                default:

                    result = super.onOptionsItemSelected(menuItem);
            }
        }
        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state is restored makes the toggle icon match whether the drawer was
        // open.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public void initSynchroListener() {
        setOnSynchronistionStatusListener(new OnSynchronistionStatusListener() {
            @Override
            public void startSynchro() {

            }

            @Override
            public void stopSynchro() {
                // Recreating the activity runs onCreate and onStart again, which reloads the
                // category list from the database after a sync.
                getActivity().recreate();
            }

            @Override
            public void errorSynchro() {

            }
        });
    }

    private void FotoTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle image capture, nothing happens and no file is created.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If the file cannot be created, the error is only logged and the camera is not
                // launched.
                photoFile = FileUtils.createImageFile();
            } catch (IOException ex) {
                Logger.w(ex.getMessage());
            }
            if (photoFile != null) {
                // The path is stored before launching, so onActivityResult and the saved instance
                // state can find the photo.
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                Uri uri = Uri.fromFile(photoFile);
                // Giving EXTRA_OUTPUT a file Uri makes the camera app write the full image into
                // that file instead of returning a thumbnail in the result data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }
    }

    public void uploadFileFailure(Throwable error) {
        // FTP upload errors are not HTTP errors, so the throwable is logged as is
        Logger.w(error.getMessage());
        // After logging, control passes to goToErrorConnection. This is the single path for FTP
        // errors, REST errors and non-OK statuses.
        goToErrorConnection();
    }
}
