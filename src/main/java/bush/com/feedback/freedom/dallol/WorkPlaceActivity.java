/*
 * Starts by asking the server for the anketa status and routes on the reply. Status "0" opens the
 * worker edit page, and status "1" either opens a confirmation screen or loads a city list for
 * searching work or places. initCity picks a city name from the current coordinates or from
 * preferences, and cityAdapter fetches the cities and fills the spinner that the search buttons
 * read. citySpinnerAdapter is the shared state: until it is set, both search buttons show the
 * connection error. initToolbar builds a navigation drawer whose counters come from the last
 * stored CounterEvent and from EventBus events received while the activity is started.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Context;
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
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import bush.com.feedback.freedom.dallol.Components.Adapters.CitySpinnerAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaWorkerStatusRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaWorkerStatusResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.CitiesRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.CitiesResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.GeoAdressResponse;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.TimeUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkPlaceActivity extends RxActivity {


    @InjectView(value = R.id.toolbar)
    Toolbar toolbar;
    @InjectView(value = R.id.spinnerCity)
    Spinner spinnerCity;
    @InjectView(value = R.id.buttonSearchWork)
    Button buttonSearchWork;
    @InjectView(value = R.id.buttonSearchPlace)
    Button buttonSearchPlace;
    @InjectView(value = R.id.buttonAnketa)
    Button buttonAnketa;
    /**
     * Stays null until the city list request succeeds in cityAdapter. Each search button and
     * getSelectedItem depend on this field being set.
     */
    CitySpinnerAdapter citySpinnerAdapter;

    /**
     * Created in initToolbar. The menu, post-create and configuration callbacks check it for null
     * before passing work to it.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * onCountersReceive does nothing while this field is still null.
     */
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;

    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_places_base);
        // Injection must run before anything below touches the annotated fields, including the
        // button listeners and initToolbar.
        ButterKnife.inject(this);

        initProgressBar((RelativeLayout) findViewById(R.id.progress));

        // The request runs on a new thread and its result is handled on the main thread, because
        // presenterRoute and getAnketaFailure change views. bindUntilEvent(DESTROY) unsubscribes
        // when the activity is destroyed, so no handler runs on a dead screen.
        getRestManager().getRestService().getAnketaWorkerStatus(initAnketaStatusRequest()).
                compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> presenterRoute(response)
                        , error -> getAnketaFailure(error));

        // Opens the same worker edit page that presenterRoute opens for status "0".
        buttonAnketa.setOnClickListener(v ->{
            NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("worker", "edit"), getActivity());
        });

        // Both search buttons store the same city preferences and differ only in the finder mode
        // they open. The stored "city" is the fallback name initCity reads when no
        // location is available. Without the city list there is no city to store, which is shown
        // as the connection error its failed request gives.
        buttonSearchWork.setOnClickListener(v ->{
            if (citySpinnerAdapter == null) {
                goToErrorConnection();
                return;
            }
            Preferences.saveData(getActivity(), "last_city_id", getSelectedItem().getId());
            Preferences.saveData(getActivity(), "city", getSelectedItem().getName());
            NavigationUtils.goTo(NavigationUtils.FINDER, FinderHostActivity.WORK, getActivity());
        });

        buttonSearchPlace.setOnClickListener(v ->{
            if (citySpinnerAdapter == null) {
                goToErrorConnection();
                return;
            }

            Preferences.saveData(getActivity(), "last_city_id", getSelectedItem().getId());
            Preferences.saveData(getActivity(), "city", getSelectedItem().getName());
            NavigationUtils.goTo(NavigationUtils.FINDER, FinderHostActivity.PLACES, getActivity());

        });

        // The status reply is observed on the main thread, so it cannot be handled before onCreate
        // returns. The drawer and its adapter are therefore in place before presenterRoute runs.
        initToolbar(getActivity(), getLocalString(R.string.work_places_action_bar));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so counter events posted while the activity
        // is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the request from the stored "lang" value, lets the rest manager fill in the common
     * fields, then sets the action name. cityAdapter builds its CitiesRequest in the same order.
     */
    public AnketaWorkerStatusRequest initAnketaStatusRequest(){
        AnketaWorkerStatusRequest anketaWorkerStatusRequest = new AnketaWorkerStatusRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(anketaWorkerStatusRequest);
        anketaWorkerStatusRequest.setAction("get_anketa_status");
        return anketaWorkerStatusRequest;
    }

    /**
     * Status "0" opens the worker edit page. Status "1" loads cities only when a "last_week" time
     * is stored and TimeUtils.isWeekExtends reports false for it; otherwise it opens
     * ConfirmActivity. Any other status only hides the progress bar, so the spinner stays empty
     * and the search buttons show the connection error.
     */
    public void presenterRoute(AnketaWorkerStatusResponse response){
        behaviorProgressBar(false);
        if(response.getStatus().equals("0")){
            NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("worker", "edit"), getActivity());
        }else if(response.getStatus().equals("1")){
            long timeElapsed = Preferences.loadLongData(getActivity(), "last_week");
            Logger.d(" time elapsed is " + timeElapsed);
            // A stored value of -1 always leads to ConfirmActivity, whatever the time check would
            // say.
            if(timeElapsed != -1 && !TimeUtils.isWeekExtends(timeElapsed)){
                initCity();
            }else{
                NavigationUtils.goTo(ConfirmActivity.class, getActivity());
            }
        }
    }

    /**
     * The error itself is not inspected; every failure is shown as the connection error.
     */
    public void getAnketaFailure(Throwable error){
        behaviorProgressBar(false);
        goToErrorConnection();
    }


    /**
     * A location counts only when both coordinates are non-zero. For example, (55.7, 37.6) is
     * reverse-geocoded, but (55.7, 0.0) falls back to the stored "city" name. With coordinates,
     * the resolved city name is handed to cityAdapter to preselect that city in the list.
     */
    private void initCity(){
        double[] coordinates = LocationStack.getCoordinates();
        if(coordinates[0] != 0 && coordinates[1] != 0){
            behaviorProgressBar(true);
            getRestManager().getCityByCoordinates(coordinates[0], coordinates[1])
                    .subscribe(adressResponse -> {
                        if(adressResponse.getAddress() != null && adressResponse.getAddress().getCity() != null){
                            String town = adressResponse.getAddress().getCity();
                            cityAdapter(getActivity(), town);
                        }else{
                            // With no address or city in the reply, an empty name is passed so the
                            // city list still loads.
                            cityAdapter(getActivity(), "");
                        }
                        behaviorProgressBar(false);
                    }, throwable -> {
                                // A failed lookup shows the connection error and does not fall
                                // back to the stored city, so the list is not loaded.
                                goToErrorConnection();
                                behaviorProgressBar(false);
                            });
        }else{
            // This name is the one the search buttons last saved.
            String city = Preferences.loadData(getActivity(), "city");
            cityAdapter(getActivity(), city);
        }
    }

    /**
     * Fetches the city list off the main thread. On the main thread it replaces
     * citySpinnerAdapter, attaches it to the spinner and selects the position that
     * getPositionByName returns for sity. The context argument is used only for the adapter; the
     * request itself reads the language through getActivity().
     */
    private void cityAdapter(Context context, String sity){
        behaviorProgressBar(true);
        CitiesRequest citiesRequest = new CitiesRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(citiesRequest);
        citiesRequest.setAction("get_cities");
        getRestManager().getRestService().getRusCitites(citiesRequest).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(citiesResponses -> {
                            // The response arrives as an array; Arrays.asList wraps it as a
                            // fixed-size list rather than copying it.
                            List<CitiesResponse> citiesRespon = Arrays.asList(citiesResponses);
                            citySpinnerAdapter = new CitySpinnerAdapter(context, citiesRespon);
                            spinnerCity.setAdapter(citySpinnerAdapter);
                            // The selection is set after the adapter is attached, because the
                            // position indexes that adapter.
                            spinnerCity.setSelection(citySpinnerAdapter.getPositionByName(sity));
                            behaviorProgressBar(false);
                        },

                        throwable -> {
                            goToErrorConnection();
                            behaviorProgressBar(false);
                        });
    }


    /**
     * Valid only after cityAdapter has attached the adapter. Both callers check citySpinnerAdapter
     * for null first.
     */
    private CitiesResponse getSelectedItem(){
        return citySpinnerAdapter.getItemByPosition(spinnerCity.getSelectedItemPosition());
    }

    /**
     * The toggle ties the toolbar's home button to the drawer layout. Registering it as the drawer
     * listener keeps the indicator in step as the drawer opens and closes, and onPostCreate syncs
     * its first state. The drawer adapter is then filled with its navigation elements and given
     * its own group and child click handlers.
     */
    public void initToolbar(AppCompatActivity activity, String title) {
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout,
                toolbar, R.string.start_menu_toolbar, R.string.app_name);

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

        // Removes the list's default expand arrow from each group row.
        navigationDrawer.setGroupIndicator(null);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);



        // If a CounterEvent was stored earlier, it is applied now so the drawer shows counts
        // before any new event arrives. The stored object is loaded twice, once for the check and
        // once for the call.
        if(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) !=  null){
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    /**
     * MAIN delivery keeps the adapter changes and notifyDataSetChanged on the UI thread. The guard
     * skips events that arrive before initToolbar has built the drawer adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent){
        if(navigationDrawer != null && expandbleNavigationAdapter != null){
            // Each setter takes a total and a new-item count from the event for one drawer
            // section.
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
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle gets the item first, so the home button opens and closes the drawer and is
        // not handled as a menu action.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        switch(menuItem.getItemId()) {
            case R.id.action_bar_sync:

                // A sync is started only when SyncService is not already running; otherwise a
                // toast tells the user that sync is already under way.
                if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                    getActivity().startService(new Intent(getActivity(), SyncService.class));
                } else {
                    SuperToast toast = new SuperToast(getActivity());
                    toast.setBackground(SuperToast.Background.ORANGE);
                    toast.setTextColor(Color.WHITE);
                    toast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                    toast.show();
                }

                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after any saved state is restored, so the indicator matches whether the drawer came
        // back open or closed.
        super.onPostCreate(savedInstanceState);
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

    /**
     * Only stopSynchro acts: it recreates the activity, which runs onCreate again and so repeats
     * the status request and the city loading.
     */
    public void initSynchroListener() {
        setOnSynchronistionStatusListener(new OnSynchronistionStatusListener() {
            @Override
            public void startSynchro() {

            }

            @Override
            public void stopSynchro() {
                WorkPlaceActivity.this.getActivity().recreate();
            }

            @Override
            public void errorSynchro() {

            }
        });
    }

    /**
     * super is not called, so back opens StartMenuActivity instead of using the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        NavigationUtils.goTo(StartMenuActivity.class, this.getActivity());
    }



}
