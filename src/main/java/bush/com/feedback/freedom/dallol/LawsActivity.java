/*
 * Lists the files of the law_documents section that belong to one CategoryPravo, chosen by the id
 * passed in the launching intent, beside a toolbar and navigation drawer with counters. onCreate
 * binds the views, builds the drawer, hooks synchronization and loads the category. onStart
 * queries that category's files each time the screen becomes visible, shows either the list or an
 * empty view, and registers for counter events until onStop. The sync menu item starts SyncService
 * unless it is already running, and the end of a sync recreates the activity.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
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
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LawsActivity extends RxActivity {

    /**
     * Intent extra key for the category id; a missing extra reads as 0, which is then looked up
     * like any other id.
     */
    public static final String OBJECT = "object";

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.progressBar)
    SmoothProgressBar progressBar;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;
    @InjectView(R.id.listViewDocuments)
    ListView listViewDocuments;
    private CategoryPravo categoryPravo;
    private DocumentsListAdapter documentsListAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    String mCurrentPhotoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.documents_base);
        // Binding must come before initToolbar, which uses the injected toolbar and drawer views.
        ButterKnife.inject(this);
        initToolbar(getActivity(), getLocalString(R.string.law_docs_title));
        initEmpty((RelativeLayout) findViewById(R.id.empty));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));
        initSynchroListener();

        // onStart needs a category here: the intent's id must match a stored row, since a null
        // value would throw at getSiteId.
        categoryPravo = getDatabaseManager().getHelper().getCategoryPravoDao().getCategoryById(getIntent().getIntExtra(OBJECT, 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Files are filtered by section and by the category's site id, not its local id; the
        // adapter is rebuilt on every start, so each start reflects the database at that moment.
        documentsListAdapter = new DocumentsListAdapter(getActivity(), getDatabaseManager().getHelper().getFileDataDao().getFilesDataBySectionAndCategory(FileDataSection.law_documents, categoryPravo.getSiteId()), FileDataSection.law_documents, false);
        // An empty result shows the empty view and leaves the list without an adapter, otherwise
        // the list gets the adapter; the progress indicator is hidden in both cases.
        if (documentsListAdapter.isEmpty()) {
            behaviorProgressBar(false);
            behaviorEmpty(true);
        } else {
            behaviorProgressBar(false);
            behaviorEmpty(false);
            listViewDocuments.setAdapter(documentsListAdapter);
        }
        // Paired with unregister in onStop, because registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same setup as the konsuls screen: the toggle ties the toolbar's home button to the drawer,
     * and the navigation adapter fills the drawer and supplies its click listeners. A CounterEvent
     * saved in preferences is applied immediately.
     */
    public void initToolbar(AppCompatActivity activity, String title) {
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, toolbar, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        navigationDrawer.setGroupIndicator(null);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null)
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
    }

    /**
     * Called on the main thread for posted events and directly from initToolbar, and skipped while
     * the drawer or its adapter is unset. Otherwise each section's total and new count go to the
     * adapter before the drawer is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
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
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first. The sync item starts SyncService only when it
        // is not running, otherwise shows an orange toast, and returns true either way.
        if (mDrawerToggle == null || !mDrawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_bar_sync:
                    if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                        getActivity().startService(new Intent(getActivity(), SyncService.class));
                    } else {
                        SuperToast superToast = new SuperToast(getActivity());
                        superToast.setBackground(SuperToast.Background.ORANGE);
                        superToast.setTextColor(Color.WHITE);
                        superToast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                        superToast.show();
                    }
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's restored open or closed state.
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration so the toggle can update its indicator.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Only stopSynchro acts, recreating the activity so the category and its files are reloaded
     * after a sync; the start and error callbacks leave the screen unchanged.
     */
    public void initSynchroListener() {
        setOnSynchronistionStatusListener(new OnSynchronistionStatusListener() {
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
