/*
 * Hosts a finder screen in one of two modes, job or places, read from the launching intent. The
 * screen has a map/list toggle, a toolbar and an expandable navigation drawer. onCreate reads the
 * mode, titles the toolbar, wires the drawer and its counters, and shows the map fragment; tapping
 * a toggle button swaps the fragment in one container. Counter values reach the drawer adapter
 * from a saved CounterEvent at startup and from EventBus events while the activity is started. The
 * sync menu item starts SyncService unless it is already running. A nested pager adapter maps two
 * page positions to job fragments and tab titles.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Dialogs.LocationPermDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.PlaceCategoryResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProfessionalsResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.LocationUtils;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinderHostActivity extends RxActivity {

    /**
     * Values of the mode extra. Any other value, including the default 0 when the extra is absent,
     * leaves the title empty, shows no fragment and makes both toggle buttons do nothing.
     */
    public static final int WORK = 1;
    public static final int PLACES = 2;
    @InjectView(R.id.buttonMap)
    Button buttonMap;
    @InjectView(R.id.buttonList)
    Button buttonList;
    @InjectView(R.id.finderFragmentContainer)
    FrameLayout finderFragmentContainer;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    String cityId;

    ProfessionalsResponse professionalsResponseChecked;
    PlaceCategoryResponse placeCategoryResponseChecked;
    /**
     * Starts as an empty string rather than null, so getProfessionChekedId returns a non-null
     * value until a profession is set.
     */
    private String professionChekedId = "";

    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    private String TAG;

    private int mode;

    FinderPagerAdapter finderPagerAdapter;
    /**
     * Page count reported by FinderPagerAdapter. It must match positions 0 and 1, the only ones
     * getItem and getPageTitle handle.
     */
    private static final int FRAGMENT_PAGE_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finder_host_base);
        // Injection has to follow setContentView because the views are looked up in the inflated
        // layout. Every later step in onCreate uses the injected fields.
        ButterKnife.inject(this);
        TAG = getClass().getSimpleName();

        initProgressBar((RelativeLayout) findViewById(R.id.progress));

        // Example: an extra of 2 selects PLACES, which gives the places title here and
        // FinderPlaceFragment in initButtonSwitch.
        mode = getIntent().getIntExtra(NavigationUtils.DATA, 0);
        String actionBar = "";
        if (mode == WORK) {
            actionBar = getLocalString(R.string.finder_work_action_bar);
        } else if (mode == PLACES) {
            actionBar = getLocalString(R.string.finder_places_action_bar);
        }

        cityId = Preferences.loadData(getActivity(), "last_city_id");

        // Needs the injected toolbar and drawer views, plus the title chosen above.
        initToolbar(getActivity(), actionBar);
        initButtonSwitch();

        behaviorCheckGps();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so counter events posted while the activity
        // is stopped never reach onCountersReceive. The stored counter applied in initToolbar
        // covers startup.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void behaviorCheckGps() {
        // The location dialog is shown only when GPS is reported off; with GPS on, this does
        // nothing.
        if (!LocationUtils.isGpsEnabled(getActivity())) {
            LocationPermDialog dialog = new LocationPermDialog(getActivity());
            dialog.doDialog();
        }
    }

    public void initToolbar(AppCompatActivity activity, String title) {

        // The toggle ties the toolbar's home button to opening and closing the drawer. The two
        // string ids are its accessibility descriptions for the open and close states.
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout,
                toolbar, R.string.start_menu_toolbar, R.string.app_name);

        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);


        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        // The adapter builds its own group list and is given this activity to refresh. Its default
        // listeners then handle group and child taps.
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        // Null removes the list's default expand/collapse arrow.
        navigationDrawer.setGroupIndicator(null);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registering the toggle as the drawer listener lets it animate its indicator as the
        // drawer slides.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // If a CounterEvent was stored earlier, it is applied now so the drawer shows counts
        // before any new event arrives. The object is loaded a second time for the call.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object",
                    CounterEvent.class));
        }
    }

    public void initButtonSwitch() {

        // The map button starts highlighted, matching the map fragment placed just below.
        setButtonChecked(true, buttonMap);
        setButtonChecked(false, buttonList);

        if (mode == WORK) {
            setFragment(FinderJobFragment.newInstance());
        } else if (mode == PLACES) {
            setFragment(FinderPlaceFragment.newInstance());
        }

        buttonMap.setOnClickListener(view -> {
            if (mode == WORK) {
                // The replacement and highlight swap happen only if isFragmentInContainer returns
                // false for the map fragment class. A tap while that result is true changes
                // nothing.
                if (!isFragmentInContainer(FinderJobFragment.class, finderFragmentContainer.getId())) {
                    setFragment(FinderJobFragment.newInstance());
                    setButtonChecked(true, buttonMap);
                    setButtonChecked(false, buttonList);
                }
            } else if (mode == PLACES) {
                if (!isFragmentInContainer(FinderPlaceFragment.class, finderFragmentContainer.getId())) {
                    setFragment(FinderPlaceFragment.newInstance());
                    setButtonChecked(true, buttonMap);
                    setButtonChecked(false, buttonList);
                }
            }

        });

        buttonList.setOnClickListener(view -> {
            if (mode == WORK) {
                // Same pattern as the map button, using the list fragment classes; the highlight
                // moves to the list button.
                if (!isFragmentInContainer(FinderJobListFragment.class, finderFragmentContainer.getId())) {
                    setFragment(FinderJobListFragment.newInstance());
                    setButtonChecked(false, buttonMap);
                    setButtonChecked(true, buttonList);
                }
            } else if (mode == PLACES) {
                if (!isFragmentInContainer(FinderPlaceListFragment.class, finderFragmentContainer.getId())) {
                    setFragment(FinderPlaceListFragment.newInstance());
                    setButtonChecked(false, buttonMap);
                    setButtonChecked(true, buttonList);
                }
            }

        });
    }

    /**
     * Runs on the main thread for EventBus posts and is also called directly from initToolbar. The
     * null checks skip the update if the drawer or the adapter is not set yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        if (navigationDrawer != null) {
            if (expandbleNavigationAdapter != null) {
                // Each setter takes a total and a new count from the event. The single
                // notifyDataSetChanged afterwards redraws the drawer with all seven pairs at once.
                expandbleNavigationAdapter.setNotifCounter(counterEvent.getUved(),
                        counterEvent.getUvedNew());
                expandbleNavigationAdapter.setMessagesCounter(counterEvent.getMessages(),
                        counterEvent.getMessagesNew());
                expandbleNavigationAdapter.setFriendsCounter(counterEvent.getFriends(),
                        counterEvent.getFriendsNew());
                expandbleNavigationAdapter.setMyNewsCounter(counterEvent.getMynews(),
                        counterEvent.getMynewsNew());
                expandbleNavigationAdapter.setFotoCounter(counterEvent.getPhoto(),
                        counterEvent.getPhotoNew());
                expandbleNavigationAdapter.setMusicCounter(counterEvent.getMusic(),
                        counterEvent.getMusicNew());
                expandbleNavigationAdapter.setVideoCounter(counterEvent.getVideo(),
                        counterEvent.getVideoNew());

                expandbleNavigationAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        // The drawer toggle gets the item first and consumes the home button. Only items it does
        // not handle reach the switch, and a null toggle sends every item there.
        if (mDrawerToggle == null || !mDrawerToggle.onOptionsItemSelected(menuItem)) {
            switch (menuItem.getItemId()) {
                case R.id.action_bar_sync:
                    // Example: with SyncService already running, tapping sync again shows an
                    // orange toast instead of starting the service a second time.
                    if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                        getActivity().startService(new Intent(getActivity(), SyncService.class));
                    } else {
                        SuperToast toast = new SuperToast(getActivity());
                        toast.setBackground(SuperToast.Background.ORANGE);
                        toast.setTextColor(Color.WHITE);
                        toast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                        toast.show();
                    }

                    break;

                default:
                    // Unknown items fall back to the superclass result, while the sync case keeps
                    // result true.
                    result = super.onOptionsItemSelected(menuItem);
            }
        }

        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            // syncState aligns the drawer indicator with the drawer's restored open or closed
            // state, which is only settled after onCreate and state restore.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // Passes the new configuration on so the toggle can update its indicator.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Sets a synchronisation listener on the base activity whose only effect is recreating the
     * activity when sync stops. Recreation reruns onCreate, which reloads the mode, title,
     * counters and fragment.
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

    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment the container holds, and commit schedules the
        // transaction rather than running it at once.
        fragmentManager.beginTransaction()
                .replace(R.id.finderFragmentContainer, fragment)
                .commit();
    }

    public String getProfessionChekedId() {
        return professionChekedId;
    }

    public void setProfessionChekedId(String professionChekedId) {
        this.professionChekedId = professionChekedId;
    }

    public PlaceCategoryResponse getPlaceCategoryResponseChecked() {
        return placeCategoryResponseChecked;
    }

    public void setPlaceCategoryResponseChecked(PlaceCategoryResponse placeCategoryResponseChecked) {
        this.placeCategoryResponseChecked = placeCategoryResponseChecked;
    }

    /**
     * Checked draws a grey_light background with start_menu_element_dallol text; unchecked draws
     * primary_color_light with white text. Callers always pass opposite states to the two buttons.
     */
    private void setButtonChecked(boolean isCheck, Button button) {
        if (isCheck) {
            button.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey_light));
            button.setTextColor(ContextCompat.getColor(getActivity(), R.color.start_menu_element_dallol));
        } else {
            button.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_color_light));
            button.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    // Extend from FragmentPagerAdapter
    public static class FinderPagerAdapter extends FragmentPagerAdapter {
        public static final int MAP = 1;
        public static final int LIST = 2;

        private Context context;
        /**
         * Compared against the host's WORK and PLACES values, not against MAP and LIST.
         */
        private int mode;

        public FinderPagerAdapter(FragmentManager fm, Context context, int mode) {
            super(fm);
            this.context = context;
            this.mode = mode;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            // Always two pages, taken from the host's constant.
            return FRAGMENT_PAGE_COUNT;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the map fragment and 1 the list fragment, matching the titles in
            // getPageTitle. A fragment is returned only in WORK mode; every other case falls
            // through to the final return null.
            switch (position) {
                case 0:
                    if (mode == WORK) {
                        return FinderJobFragment.newInstance();
                    } else if (mode == PLACES) {
                    }
                    break;
                case 1:
                    if (mode == WORK) {
                        return FinderJobListFragment.newInstance();
                    } else if (mode == PLACES) {
                    }
                    break;
                default:
                    break;
            }
            return null;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = StringUtils.getString(context, R.string.finder_tab_map);
                    break;
                case 1:
                    title = StringUtils.getString(context, R.string.finder_tab_list);
                    break;
                default:
                    break;
            }

            return title;
        }

    }

}
