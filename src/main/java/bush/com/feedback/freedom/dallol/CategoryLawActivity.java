/*
 * Shows the law categories read from the local database in a list, with a toolbar and an
 * expandable navigation drawer whose rows carry counters. onCreate inflates the layout, binds the
 * views with ButterKnife, and sets up the toolbar, the drawer, the empty and progress panels and a
 * sync listener. onStart rebuilds the list adapter from the category DAO each time the activity
 * becomes visible and subscribes to EventBus, and onStop unsubscribes. Counter values come either
 * from the saved "counter_object" preference during setup or from CounterEvent posts handled on
 * the main thread. The toolbar's sync action starts SyncService unless it is already running, and
 * the stopSynchro callback recreates the activity so the list is read again.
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

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.FoldersLawListAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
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

public class CategoryLawActivity extends RxActivity {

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

    /**
     * Created in initToolbar; the null checks in onOptionsItemSelected, onPostCreate and
     * onConfigurationChanged cover calls made before it exists.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    /**
     * Rebuilt from the database on every onStart, so returning to the screen shows the current
     * categories.
     */
    private FoldersLawListAdapter foldersListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_doc_base);
        // Binding must follow setContentView and precede initToolbar, which uses toolbar,
        // navigationDrawer and navigationDrawerLayout; if it ran later, those fields would still
        // be null there.
        ButterKnife.inject(this);
        initToolbar(getActivity(), getLocalString(R.string.law_docs_title));

        initEmpty((RelativeLayout)findViewById(R.id.empty));
        initProgressBar((RelativeLayout)findViewById(R.id.progress));

        // Registered once per creation; its stopSynchro callback recreates this activity.
        initSynchroListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The DAO query runs synchronously on the main thread, so the progress bar is turned on
        // and off again within this one call; both branches turn it off.
        behaviorProgressBar(true);
        foldersListAdapter = new FoldersLawListAdapter(getActivity(), getDatabaseManager().getHelper().getCategoryPravoDao().getAll());
        // With no categories only the empty panel is shown, and the list's adapter is left as it
        // was.
        if (foldersListAdapter.isEmpty()) {
            behaviorProgressBar(false);
            behaviorEmpty(true);
        } else {
            behaviorProgressBar(false);
            behaviorEmpty(false);
            listView.setAdapter(foldersListAdapter);
        }
        // Registering here and unregistering in onStop keeps the EventBus calls paired with
        // visibility, so CounterEvent posts reach onCountersReceive only while the screen is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initToolbar(AppCompatActivity activity, String title) {
        // The two string resources are the accessibility descriptions the toggle uses when the
        // drawer opens and closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, this.toolbar, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        // The group elements are set before the adapter is attached to the drawer, so the list has
        // its rows when first drawn.
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        // A null indicator removes the default expand arrow from the group rows.
        navigationDrawer.setGroupIndicator(null);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registering the toggle as the drawer listener lets its home icon follow the drawer as it
        // opens and closes.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);
        // Counters saved under "counter_object" are applied at once, so the drawer shows the last
        // stored values before any new event arrives; the preference is read twice, once for the
        // check and once for the call.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        // Skips the update unless both the drawer view and its adapter have been set up.
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            expandbleNavigationAdapter.setNotifCounter(counterEvent.getUved(), counterEvent.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(counterEvent.getMessages(), counterEvent.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(counterEvent.getFriends(), counterEvent.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(counterEvent.getMynews(), counterEvent.getMynewsNew());
            expandbleNavigationAdapter.setFotoCounter(counterEvent.getPhoto(), counterEvent.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(counterEvent.getMusic(), counterEvent.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(counterEvent.getVideo(), counterEvent.getVideoNew());
            // One notifyDataSetChanged after all seven setters redraws the drawer once with every
            // counter in place.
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

        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle your other action bar items...
        switch (item.getItemId()) {
            // Starts SyncService only when ServiceUtils reports it is not already running;
            // otherwise an orange toast with white text is shown and no second start is made.
            case R.id.action_bar_sync:
                if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                    Intent service = new Intent(getActivity(), SyncService.class);
                    getActivity().startService(service);
                } else {
                    SuperToast superToast = new SuperToast(getActivity());
                    superToast.setBackground(SuperToast.Background.ORANGE);
                    superToast.setTextColor(Color.WHITE);
                    superToast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                    superToast.show();
                }
                // The sync item is reported as handled in both branches.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // Forwarding the new configuration keeps the toggle's icon in step with it.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public void initSynchroListener(){
        // Only stopSynchro acts: recreate runs onCreate and onStart again, which rebuilds the
        // category list from the database, while the start and error callbacks do nothing.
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
