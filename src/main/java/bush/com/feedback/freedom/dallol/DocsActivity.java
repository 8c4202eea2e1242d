/*
 * Shows the stored documents of one category and lets the user photograph, name and upload a new
 * one. onCreate picks the category, either by the code "passport" when PASSPORT_SINGLE is set or
 * by the id in OBJECT, and decides whether the camera action is offered. onStart rebuilds the list
 * from the local database on every start. The camera writes to mCurrentPhotoPath, its result opens
 * a name dialog, and confirming uploads the file over FTP before a save_document REST request,
 * starting SyncService on success. Finished synchronisation and file deletion both recreate the
 * activity to reload the list, and counter events arriving between onStart and onStop update the
 * drawer badges.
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

import bush.com.feedback.freedom.dallol.Components.Adapters.DocumentsListAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Dialogs.SaveDocumentDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileUploadRequest;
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

public class DocsActivity extends RxActivity {

    /**
     * Intent extra holding the category id; 0 is used when it is absent.
     */
    public static final String OBJECT = "object";
    /**
     * Boolean intent extra; when true the category is found by code rather than by id, and photos
     * are always allowed.
     */
    public static final String PASSPORT_SINGLE = "passport_single";
    /**
     * Request code that onActivityResult matches to recognise the camera's return.
     */
    private static final int CAMERA_REQUEST = 12;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.progressBar) SmoothProgressBar progressBar;
    @InjectView(R.id.navigation_drawer) ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout) DrawerLayout navigationDrawerLayout;
    @InjectView(R.id.listViewDocuments) ListView listViewDocuments;
    private DocumentsListAdapter documentsListAdapter;
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    private FtpManager ftpManager;
    private SaveDocumentDialog saveDocumentDialog;
    private CategoryDoc categoryDoc;
    /**
     * Path of the file the camera writes into. It is set just before the camera starts and is
     * saved in the instance state, so the upload still finds the file if the activity was
     * recreated meanwhile.
     */
    String mCurrentPhotoPath = "";
    /**
     * Decides whether the photo action is visible; onCreateOptionsMenu reads it.
     */
    private boolean isWritable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.documents_base);
        // Must run before initToolbar, which uses the injected toolbar and drawer views.
        ButterKnife.inject(this);
        ftpManager = new FtpManager(getActivity());
        if(getIntent().getBooleanExtra(PASSPORT_SINGLE, false)) {
            categoryDoc = getDatabaseManager().getHelper().getCategoryDocDao().getByCode("passport");
            isWritable = true;
        } else {
            categoryDoc = getDatabaseManager().getHelper()
                    .getCategoryDocDao().getCategoryById(
                            getIntent().getIntExtra(OBJECT, 0));
            // A missing category or a flag of "0" disables photos. The adapter in onStart instead
            // requires the flag to equal "1", so any other value enables the camera without the
            // adapter's writable mode.
            isWritable = categoryDoc != null && !categoryDoc.getIsWritable().equals("0");
        }
        // With no category found, the title is left empty.
        initToolbar(getActivity(), categoryDoc == null ? "" : categoryDoc.getName());
        initEmpty((RelativeLayout) findViewById(R.id.empty));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));
        initSynchroListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on each start so the list reflects files added or removed while the activity was
        // stopped. A missing category queries site id 0.
        documentsListAdapter = new DocumentsListAdapter(getActivity(),
                getDatabaseManager().getHelper().getFileDataDao().getFilesDataBySectionAndCategory(FileDataSection.documents,
                        (categoryDoc == null) ? 0 : categoryDoc.getSiteId().intValue()), FileDataSection.documents,
                (categoryDoc == null) ? false : categoryDoc.getIsWritable().equals("1"));
        // Recreating runs onCreate and onStart again, which reloads the list after a deletion.
        documentsListAdapter.setOnFileDeleteListener(() -> getActivity().recreate());
        // An empty result shows the empty view and never attaches the adapter to the list.
        if (documentsListAdapter.isEmpty()) {
            behaviorProgressBar(false);
            behaviorEmpty(true);
        } else {
            behaviorProgressBar(false);
            behaviorEmpty(false);
            listViewDocuments.setAdapter(documentsListAdapter);
        }
        // Registered here and unregistered in onStop, so counter events are handled only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void behaviorEmpty(boolean isProgress) {
        super.behaviorEmpty(isProgress);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera return continues; a cancelled capture leaves the progress bar
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    // Stays visible until the dialog outcome or the upload result hides it.
                    behaviorProgressBar(true);

                    Logger.d("Photo path is " + mCurrentPhotoPath);

                    // Built from month, day and hour; for example, 5 March at 14:00 gives
                    // "doc_030514". Photos taken in the same hour therefore share a default name.
                    String defaultName = "doc_" + new SimpleDateFormat("MMddHH")
                            .format(new Date());
                    // The listener reads the saveDocumentDialog field, which is assigned by the
                    // time either button can be pressed.
                    saveDocumentDialog = new SaveDocumentDialog(getActivity(),
                            saveNameDocument(defaultName), defaultName);
                    saveDocumentDialog.doDialog();
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the name dialog's button handler. Confirming with a non-empty name starts the
     * two-stage upload of the photo at mCurrentPhotoPath, while any other outcome hides the
     * progress bar. The dialog is dismissed in every case.
     */
    private DialogInterface.OnClickListener saveNameDocument(String defaultName) {
        return (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // An empty name skips the upload and falls through to the code below, which
                    // hides the progress bar.
                    if (!saveDocumentDialog.getFileName().equals("")) {
                        String fileName = saveDocumentDialog.getFileName();
                        FileUploadRequest fileUploadRequest = new FileUploadRequest(
                                Preferences.loadData(getActivity(), "lang"),
                                mCurrentPhotoPath, fileName);
                        // The base request fields are filled in first, and then the category code
                        // and action are set on top of them.
                        getRestManager().initBaseRequest(fileUploadRequest);
                        // Needs categoryDoc to be set; after recreation it comes from the saved
                        // instance state.
                        fileUploadRequest.getData().setCode(categoryDoc.getCode());
                        fileUploadRequest.setAction("save_document");
                        // The FTP upload runs on the io scheduler. If it fails, uploadFileFailure
                        // runs and the empty fallback ends the chain without reaching the
                        // subscriber. Only a file emitted by the upload leads flatMap to send the
                        // REST request, whose errors are handled the same way.
                        ftpManager.rxUploadFile(new File(mCurrentPhotoPath))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> uploadFileFailure(throwable))
                                .onErrorResumeNext(Observable.empty())
                                .doOnNext((file) -> {
                                    Logger.d("Uploaded succefull");
                                })
                                .flatMap(file -> getRestManager().getRestService().uploadFile(fileUploadRequest).subscribeOn(Schedulers.io()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(throwable -> uploadFileFailure(throwable))
                                .onErrorResumeNext(Observable.empty())
                                .subscribe(response -> {
                                    // Runs on the main thread because of the preceding observeOn,
                                    // so the toast and progress bar can be updated here.
                                    Logger.d("Done");
                                    Logger.d(" Status " + response.getStatus());
                                    // Status "OK" hides the progress bar and starts syncing; any other is a
                                    // failed upload.
                                    if (response.getStatus().equals("OK")) {
                                        behaviorProgressBar(false);
                                        SuperToast toast = new SuperToast(getActivity());
                                        toast.setBackground(SuperToast.Background.BLUE);
                                        toast.setTextColor(Color.WHITE);
                                        toast.setText(StringUtils.getString(getActivity(),
                                                R.string.docs_status));
                                        toast.show();
                                        // Starts synchronisation only when SyncService is not
                                        // already running, so no second start request is sent.
                                        if(!ServiceUtils.isMyServiceRunning(
                                                SyncService.class, getActivity()))
                                        getActivity().startService(new Intent(getActivity(),
                                                SyncService.class));
                                    } else {
                                        // A non-OK status takes the same path as a transport
                                        // error: the progress bar is hidden and the error screen
                                        // is shown.
                                        uploadFileFailure(new Exception("Status " + response.getStatus()));
                                    }
                                });
                    }
                // The positive case has no break, so it continues here and both buttons end by
                // dismissing the dialog.
                case DialogInterface.BUTTON_NEGATIVE:
                    // Only a started upload keeps the progress bar shown on the camera's return.
                    if (which == DialogInterface.BUTTON_NEGATIVE || saveDocumentDialog.getFileName().equals(""))
                        behaviorProgressBar(false);
                    dialog.dismiss();
                    break;
            }
        };
    }

    /**
     * The camera app may run while this activity is destroyed. Keeping the photo path and category
     * lets the result handler and the upload work after recreation. CategoryDoc must be
     * Serializable for putSerializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Photo", mCurrentPhotoPath);
        outState.putSerializable("Category", categoryDoc);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called after onStart, so the list was built from the category found in onCreate, while
        // the upload uses this restored one.
        mCurrentPhotoPath = savedInstanceState.getString("Photo");
        categoryDoc = (CategoryDoc) savedInstanceState.getSerializable("Category");
    }

    /**
     * Sets the toolbar as the action bar, links it to the drawer through the toggle, and fills the
     * navigation drawer. It then shows the last stored counters so the badges appear before any
     * new event arrives.
     */
    public void initToolbar(final AppCompatActivity activity, String title) {
        //Set toolbar
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, toolbar, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        // The adapter supplies the click handling for both groups and children.
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        navigationDrawer.setGroupIndicator(null);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);
        //Set counters
        if (Preferences.loadObjectData(getActivity(),
                "counter_object", CounterEvent.class) != null)
            onCountersReceive(Preferences.loadObjectData(getActivity(),
                    "counter_object", CounterEvent.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        // Ignores events that arrive before initToolbar has created the drawer adapter.
        if (navigationDrawer == null || expandbleNavigationAdapter == null)
            return;

        expandbleNavigationAdapter.setNotifCounter(counterEvent.getUved(), counterEvent.getUvedNew());
        expandbleNavigationAdapter.setMessagesCounter(counterEvent.getMessages(), counterEvent.getMessagesNew());
        expandbleNavigationAdapter.setFriendsCounter(counterEvent.getFriends(), counterEvent.getFriendsNew());
        expandbleNavigationAdapter.setMyNewsCounter(counterEvent.getMynews(), counterEvent.getMynewsNew());
        expandbleNavigationAdapter.setFotoCounter(counterEvent.getPhoto(), counterEvent.getPhotoNew());
        expandbleNavigationAdapter.setMusicCounter(counterEvent.getMusic(), counterEvent.getMusicNew());
        expandbleNavigationAdapter.setVideoCounter(counterEvent.getVideo(), counterEvent.getVideoNew());
        // Redraws the drawer once, after all seven new/total pairs are set.
        expandbleNavigationAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.documents, menu);
        // Runs after onCreate has set isWritable, so the photo action matches the category.
        if(isWritable)
        menu.findItem(R.id.action_bar_photo).setVisible(true);
        else
            menu.findItem(R.id.action_bar_photo).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        // The drawer toggle gets the first chance at the home button. Only items it ignores reach
        // the switch, and unknown ids fall back to the superclass result.
        if (!(mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(menuItem))) {
            switch (menuItem.getItemId()) {
                case R.id.action_bar_photo:
                    FotoTakePictureIntent();
                    break;
                default:
                    handled = super.onOptionsItemSelected(menuItem);
                    break;
            }
        }
        return handled;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after state restoration so the drawer indicator matches whether the drawer is
        // open.
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its indicator after a configuration change.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Starts the camera with an output file. Nothing happens when no app can take pictures or when
     * the file cannot be created; an IOException is only logged.
     */
    private void FotoTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = FileUtils.createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Logger.w(ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Recorded before the camera starts, because the camera's result carries no path
                // and the upload reads this field.
                mCurrentPhotoPath = photoFile.getAbsolutePath();
                Uri photoURI = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }
    }

    /**
     * Shared failure handler for the FTP stage, the REST stage and a non-OK status: it hides the
     * progress bar, logs the error and opens the error screen.
     */
    public void uploadFileFailure(Throwable error) {
        behaviorProgressBar(false);
        Logger.w(error.getMessage());
        goToErrorConnection();
    }

    /**
     * Only the end of synchronisation matters here: it recreates the activity, so onStart reloads
     * the list with the synced files.
     */
    public void initSynchroListener() {
        setOnSynchronistionStatusListener(new RxActivity.OnSynchronistionStatusListener() {
            @Override
            public void startSynchro() {
            }

            @Override
            public void stopSynchro() {
                getActivity().recreate();
            }

            @Override
            public void errorSynchro() {
            }
        });
    }
}
