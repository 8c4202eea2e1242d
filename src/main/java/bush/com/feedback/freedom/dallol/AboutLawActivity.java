/*
 * Shows the stored "about" law text on a screen with a toolbar, a navigation drawer and a sync
 * menu action. onCreate inflates the layout, binds the views and wires the drawer. onStart reads
 * the text from the local database and shows it as HTML, or shows the empty state, then subscribes
 * to EventBus until onStop. Posted CounterEvents, plus one saved in preferences and applied at
 * setup, update the drawer's counters. Choosing sync starts SyncService unless it is already
 * running, and the end of a synchronisation recreates the activity so that onStart reloads the
 * text.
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
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.Content;
import bush.com.feedback.freedom.dallol.Domain.Enums.LawTextVariation;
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

public class AboutLawActivity extends RxActivity {

    /**
     * Reloaded on every onStart; null means no row exists for the "about" key.
     */
    Content content;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.progressBar)
    SmoothProgressBar progressBar;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;
    @InjectView(R.id.textViewContent)
    TextView textViewContent;

    //Navigation
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    /**
     * Assigned only in initToolbar, so the lifecycle and menu callbacks below check it for null
     * before use.
     */
    private ActionBarDrawerToggle mDrawerToggle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_law);
        // Must follow setContentView, because injection looks the ids up in the inflated layout;
        // initToolbar below dereferences the injected toolbar, drawer and list.
        ButterKnife.inject(this);

        initToolbar(getActivity(), getLocalString(R.string.about_law_title));
        initEmpty((RelativeLayout) findViewById(R.id.empty));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));
        // Registers the callbacks that recreate this screen after a synchronisation finishes.
        initSynchroListener();
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Runs on each start, not just at creation, so text written by a sync shows up when the
        // user returns to this screen or after a recreate.
        content = getDatabaseManager().getHelper().getContentDao().getContentByKey(LawTextVariation.about.toString());

        /** EMPTY */
        if (content == null) {
            behaviorProgressBar(false);
            behaviorEmpty(true);
        } else {
            behaviorProgressBar(false);
            behaviorEmpty(false);
            // Html.fromHtml turns the stored markup into styled text instead of showing the raw
            // tags.
            textViewContent.setText(Html.fromHtml(content.getContent()));
        }

        // This line registers the activity to receive and EventBus message
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This line unregisters the activity from receiving an EventBus message
        EventBus.getDefault().unregister(this);
    }


    /**
     * Takes its host as a parameter but builds the drawer toggle from this; onCreate passes
     * getActivity() for it.
     */
    public void initToolbar(AppCompatActivity activity, String title) {
        // Set up the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                navigationDrawerLayout, /* DrawerLayout object */
                toolbar,  /* nav drawer icon to replace 'Up' caret */
                R.string.start_menu_toolbar, /* "open drawer" description */
                R.string.app_name /* "close drawer" description */);
        // Set up the action bar.
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);


        // Builds the drawer's groups, hands the adapter this activity as its refresh target, and
        // installs the adapter's default click handling; setGroupIndicator(null) hides the list's
        // expand arrows.
        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        navigationDrawer.setGroupIndicator(null);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // The toggle listens to the drawer so the toolbar icon follows open and close gestures.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // Applies the last saved counters before EventBus registration in onStart, so the drawer
        // shows counts even if no event has been posted yet. The object is loaded from preferences
        // twice, once for the null check and once to apply it.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    // This method will be called when a CounterEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        // Guards against events arriving before injection or initToolbar has run.
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            /* Обновим показатели */
            expandbleNavigationAdapter.setNotifCounter(counterEvent.getUved(), counterEvent.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(counterEvent.getMessages(), counterEvent.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(counterEvent.getFriends(), counterEvent.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(counterEvent.getMynews(), counterEvent.getMynewsNew());

            expandbleNavigationAdapter.setFotoCounter(counterEvent.getPhoto(), counterEvent.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(counterEvent.getMusic(), counterEvent.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(counterEvent.getVideo(), counterEvent.getVideoNew());

            // Without this the list would keep showing the old counter values.
            expandbleNavigationAdapter.notifyDataSetChanged();
        }
    }


    public void initSynchroListener() {
        this.setOnSynchronistionStatusListener(new OnSynchronistionStatusListener() {
            @Override
            public void startSynchro() {

            }

            @Override
            public void stopSynchro() {
                // Recreating reruns onCreate and onStart, which rebuilds the drawer and reloads
                // the synchronised text; start and error are ignored.
                getActivity().recreate();
            }

            @Override
            public void errorSynchro() {

            }
        });
    }


    /* Переопределяем появление меню */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /* Переход по пунктам меню */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Activate the navigation drawer toggle
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(menuItem))
            return true;


        switch (menuItem.getItemId()) {
            case R.id.action_bar_sync:
                // A second sync is not started while SyncService runs; an orange toast with white
                // text tells the user instead.
                if (ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                    SuperToast superToast = new SuperToast(getActivity());
                    superToast.setBackground(SuperToast.Background.ORANGE);
                    superToast.setTextColor(Color.WHITE);
                    superToast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                    superToast.show();
                } else {
                    getActivity().startService(new Intent(getActivity(), SyncService.class));
                }
                break;

            default:
                // Items other than sync go to the superclass, and sync reports true as handled.
                return super.onOptionsItemSelected(menuItem);

        }
        return true;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after state restoration, so the indicator now matches whether the
        // restored drawer is open.
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarding the new configuration lets the toggle refresh its indicator.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

}
