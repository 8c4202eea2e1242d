/*
 * Shows a list of dictionary entries of the diaspora phone type, ordered by distance from the last
 * known location, inside a screen with a toolbar and an expandable navigation drawer. onCreate
 * inflates the layout, binds the views and builds the toolbar, drawer, empty and progress views
 * and a sync listener. onStart reads the entries from the database, wraps them as items with a
 * computed distance, sorts them and shows them, then subscribes to the event bus. Counter events
 * refresh the drawer's badges until onStop unsubscribes. When a sync finishes, the activity is
 * recreated so onStart reloads the list.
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

public class DiasporsActivity extends RxActivity
{
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.navigation_drawer) ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout) DrawerLayout navigationDrawerLayout;

    @InjectView(R.id.listViewDiaspors) ListView listViewDiaspors;

    private ActionBarDrawerToggle mDrawerToggle;
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    private DictionaryAdapter dictionaryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaspors);
        // Must run before initToolbar, which reads toolbar, navigationDrawer and
        // navigationDrawerLayout; without it those fields would still be null.
        ButterKnife.inject(this);

        initToolbar(getActivity(),getLocalString(R.string.diaspors_title));

        initEmpty((RelativeLayout) findViewById(R.id.empty));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));

        initSynchroListener();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The list is built synchronously on the calling thread below, so the progress view is
        // shown and then hidden within this one call.
        behaviorProgressBar(true);

        // Read once, before mapping, so every item's distance and the sort order are based on the
        // same position.
        final double[] coordinates = LocationStack.getCoordinates();
        List<DictionaryItem> dictionaryItems = new ArrayList<>();

        // Turns the query result into a stream. Each Dictionary becomes a DictionaryItem, and all
        // of them are gathered into one sorted list. toBlocking().single() waits for that single
        // list, which addAll then copies in.
        dictionaryItems.addAll(Observable.from(getDatabaseManager().getHelper().getDictionaryDao().getDictionariesByPhoneType(PhoneType.dispora))
                .map(new Func1<Dictionary, DictionaryItem>() {
                    @Override
                    public DictionaryItem call(Dictionary dictionary) {

                        DictionaryItem dictionaryItem = new DictionaryItem(dictionary.getPhoneone(), dictionary.getPhonetwo(), dictionary.getPhonethree(),
                                dictionary.getPlace(), dictionary.getAdress(), dictionary.getPhonetype(), dictionary.getSiteid(), dictionary.getLat(),
                                dictionary.getLon());

                        // Stores the distance in kilometres between the current coordinates and
                        // the entry's own latitude and longitude; the comparator below uses it.
                        dictionaryItem.setSpace(DictionaryItem.distanceInKM(coordinates[0], coordinates[1], dictionaryItem.getLat(), dictionaryItem.getLon()));

                        return dictionaryItem;
                    }
                })
                .toSortedList((dictionaryItem1, dictionaryItem2) -> {

                    // Sort by distance when a location is known, otherwise by place name
                    if (coordinates[0] != 0) {
                        return dictionaryItem1.getSpace().compareTo(dictionaryItem2.getSpace());
                    }
                    else {
                        return dictionaryItem1.getPlace().compareTo(dictionaryItem2.getPlace());
                    }
                })
                .toBlocking()
                .single());

        dictionaryAdapter = new DictionaryAdapter(getActivity(), dictionaryItems);

        listViewDiaspors.setAdapter(dictionaryAdapter);

        // Either way the progress view is hidden; the empty view is shown only when the query gave
        // no entries.
        if (dictionaryAdapter.isEmpty())
        {
            behaviorProgressBar(false);
            behaviorEmpty(true);
        }
        else
        {
            behaviorProgressBar(false);
            behaviorEmpty(false);

            listViewDiaspors.setAdapter(dictionaryAdapter);
        }

        // Registered in onStart and unregistered in onStop, so counter events reach this screen
        // only while it is started; registering twice without the matching unregister would be
        // rejected by EventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the drawer toggle to the toolbar so the home button opens and closes the drawer. It
     * fills the drawer from the adapter's navigation elements. It then applies any counters saved
     * earlier, so the badges show before a fresh event arrives.
     */
    public void initToolbar(final AppCompatActivity activity,final String title)
    {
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

        // Hides the default expand/collapse arrow on the drawer groups.
        navigationDrawer.setGroupIndicator(null);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // A saved CounterEvent under "counter_object" is read once for the null check and again to
        // apply it.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null)
        {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    /**
     * Runs on the main thread because it changes the drawer adapter. The null check skips the
     * update when the drawer or its adapter is not set up yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent)
    {
        if ((navigationDrawer != null) && (expandbleNavigationAdapter != null))
        {
            // Each setter gets a total and a new count for one drawer entry; notifyDataSetChanged
            // then redraws the badges.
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
    public boolean onCreateOptionsMenu(final Menu menu)
    {

        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        boolean result = true;

        // The drawer toggle gets the item first; if it consumes it, as it does for the home
        // button, the method returns true without checking the menu ids.
        if ((mDrawerToggle == null) || (!mDrawerToggle.onOptionsItemSelected(item)))
        {
            switch (item.getItemId())
            {
                case R.id.action_bar_sync:
                {
                    // Starts SyncService only when it is not already running, so repeated taps do
                    // not start it again; otherwise an orange toast tells the user a sync is in
                    // progress.
                    if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity()))
                    {
                        getActivity().startService(new Intent(getActivity(), SyncService.class));
                    }
                    else
                    {
                        final SuperToast toast = new SuperToast(getActivity());

                        toast.setBackground(SuperToast.Background.ORANGE);
                        toast.setTextColor(Color.WHITE);
                        toast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                        toast.show();
                    }

                    break;
                }

                default:

                    // Any other menu item is left to the base class, and its answer becomes the
                    // return value.
                    result = super.onOptionsItemSelected(item);

                    break;
            }
        }

        return result;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        if (mDrawerToggle != null)
        {
            // Brings the drawer indicator in line with the drawer's current open or closed state
            // once the activity's state has been restored.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (mDrawerToggle != null)
        {
            // Lets the toggle update its indicator after a configuration change such as rotation.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public void initSynchroListener()
    {
        setOnSynchronistionStatusListener(new OnSynchronistionStatusListener() {

            @Override
            public void stopSynchro() {

                // Recreating the activity runs onStart again, so the list is reloaded from the
                // database after a sync.
                getActivity().recreate();
            }

            // Errors and the start of a sync cause no change on this screen.
            @Override
            public void errorSynchro() {

            }

            @Override
            public void startSynchro() {

            }
        });
    }
}
