/*
 * Lists the dictionary entries of phone type konsul, each tagged with its distance from the
 * position held by LocationStack and sorted, beside a navigation drawer that shows per-section
 * counters. onCreate binds the views, builds the toolbar and drawer, and hooks synchronization.
 * onStart reloads the list from the database each time the screen becomes visible and registers
 * for counter events; onStop unregisters. Counter values reach the drawer both from the copy saved
 * in preferences at setup and from CounterEvent posts on the main thread. When a sync stops, the
 * activity recreates itself to show fresh data.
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

import bush.com.feedback.freedom.dallol.Components.Adapters.DictionaryAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.Dictionary;
import bush.com.feedback.freedom.dallol.Domain.Enums.PhoneType;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Item.DictionaryItem;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class KonsulsActivity extends RxActivity {

    /**
     * Package-private rather than private so the generated view injector can assign it; the same
     * holds for the other injected fields.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.listViewKonsuls)
    ListView listViewKonsuls;
    /**
     * Created anew on every onStart from the freshly queried and sorted list.
     */
    private DictionaryAdapter dictionaryAdapter;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;
    /**
     * Set only in initToolbar; the null checks in the menu and lifecycle callbacks cover the case
     * where it is still unset.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.konsuls);
        // Must run before initToolbar, which reads toolbar, navigationDrawerLayout and
        // navigationDrawer and would otherwise find them null.
        ButterKnife.inject(this);
        initToolbar(getActivity(), getLocalString(R.string.konsuls_title));
        initEmpty((RelativeLayout) findViewById(R.id.empty));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));
        initSynchroListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Progress is shown first; the query below runs synchronously on this thread, and both
        // branches further down hide it again once the list is built.
        behaviorProgressBar(true);

        List<DictionaryItem> dictionaryItemList = new ArrayList<>();
        // Read once and captured by both functions below; indexes 0 and 1 are the start point
        // passed to distanceInKM.
        final double[] coordinates = LocationStack.getCoordinates();

        // Each Dictionary row is copied into a DictionaryItem and given its distance, then all
        // items are gathered into one sorted list. toSortedList emits exactly one list even when
        // there are no rows, so single() yields an empty list rather than failing. toBlocking
        // makes the whole chain finish before onStart continues.
        dictionaryItemList.addAll(Observable.from(getDatabaseManager().getHelper().getDictionaryDao().getDictionariesByPhoneType(PhoneType.konsul))
                .map(new Func1<Dictionary, DictionaryItem>() {
                    @Override
                    public DictionaryItem call(Dictionary dictionary) {
                        DictionaryItem dictionaryItem = new DictionaryItem(dictionary.getPhoneone(), dictionary.getPhonetwo(),
                                dictionary.getPhonethree(), dictionary.getPlace(), dictionary.getAdress(), dictionary.getPhonetype(),
                                dictionary.getSiteid(), dictionary.getLat(), dictionary.getLon());
                        // The distance is stored on every item; the comparator below decides
                        // whether it is used for ordering.
                        dictionaryItem.setSpace(DictionaryItem.distanceInKM(coordinates[0], coordinates[1], dictionaryItem.getLat(), dictionaryItem.getLon()));
                        return dictionaryItem;
                    }
                })
                .toSortedList(new Func2<DictionaryItem, DictionaryItem, Integer>() {
                    // Example: with coordinates[0] non-zero, items at 3.2 km and 1.5 km come out
                    // as 1.5 then 3.2. With it zero, places compare with String.compareTo, so
                    // uppercase letters sort before lowercase.
                    @Override
                    public Integer call(DictionaryItem dictionaryItem, DictionaryItem dictionaryItem2) {
                        // Sort by distance when a location is known, otherwise by place name
                        return coordinates[0] != 0 ? dictionaryItem.getSpace().compareTo(dictionaryItem2.getSpace()) : dictionaryItem.getPlace().compareTo(dictionaryItem2.getPlace());
                    }
                })
                .toBlocking()
                .single());


        dictionaryAdapter = new DictionaryAdapter(getActivity(), dictionaryItemList);
        listViewKonsuls.setAdapter(dictionaryAdapter);

        // An empty adapter switches to the empty-state view, otherwise the list stays visible; the
        // progress indicator is hidden in both cases.
        if (dictionaryAdapter.isEmpty()) {
            behaviorProgressBar(false);
            behaviorEmpty(true);
        } else {
            behaviorProgressBar(false);
            behaviorEmpty(false);
            listViewKonsuls.setAdapter(dictionaryAdapter);
        }
        // Registered here and unregistered in onStop, so counter events arrive only while the
        // screen is started. EventBus throws if the same subscriber is registered twice, so the
        // two calls must stay paired.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the drawer toggle from the toolbar and drawer layout and installs the toolbar as the
     * action bar, with the home button acting as the drawer indicator. Fills the drawer from the
     * navigation adapter, whose default listeners handle group and child clicks. The last saved
     * CounterEvent, if any, is applied at once so counters show before any new event is posted.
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
        // The toggle listens to drawer slides so its indicator follows the drawer's open state.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null)
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
    }

    /**
     * Runs on the main thread for posted events and is also called directly from initToolbar. The
     * null check skips the update if the drawer or its adapter is not set. Each section receives a
     * total and a new count, and notifyDataSetChanged redraws the drawer rows.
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
        // The drawer toggle gets the item first, so the home button opens or closes the drawer and
        // true is returned; only items the toggle declines reach the switch.
        if (mDrawerToggle == null || !mDrawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_bar_sync:
                    // A second sync is not started while SyncService is running; an orange toast
                    // is shown instead. The sync item returns true in both cases, and other items
                    // go to the superclass.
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
        // Aligns the toggle's indicator with the drawer state after the activity is restored, for
        // example a drawer left open before rotation.
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator for the new configuration.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Only stopSynchro acts: it recreates the activity, so onCreate and onStart rerun and the list
     * is rebuilt from the synchronized database. The start and error callbacks leave the screen as
     * it is.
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
