/*
 * Asks the user to confirm the phone number on record, showing the number fetched from the REST
 * service. The screen also hosts the same toolbar and navigation drawer as the other activities.
 * Both buttons store the current time under "last_week" before navigating: yes opens
 * WorkPlaceActivity, and no opens a social URL built by the rest manager. The user-data request
 * runs on a new thread, delivers on the main thread and is cut off at DESTROY; on error it logs,
 * calls goToErrorConnection and completes without a value. EventBus registration between onStart
 * and onStop feeds CounterEvent counts into the drawer. The sync action starts SyncService unless
 * it is already running.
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
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.UserDataResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfirmActivity extends RxActivity {
    @InjectView(R.id.textViewPhone)
    TextView textViewPhone;
    @InjectView(R.id.buttonYes)
    Button buttonYes;
    @InjectView(R.id.buttonNo)
    Button buttonNo;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    /**
     * Created in initToolbar; the null checks in onOptionsItemSelected, onPostCreate and
     * onConfigurationChanged guard calls made before it exists.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_phone_base);
        // Binding must come after setContentView and before the click listeners and initToolbar
        // below, which dereference the injected fields.
        ButterKnife.inject(this);

        // Each button stores the current time in milliseconds under "last_week" before leaving, so
        // the timestamp is saved whichever answer the user gives.
        buttonYes.setOnClickListener(view -> {
            Preferences.saveLongData(getActivity(), "last_week", System.currentTimeMillis());
            NavigationUtils.goTo(WorkPlaceActivity.class, getActivity());
        });

        buttonNo.setOnClickListener(view -> {
            Preferences.saveLongData(getActivity(), "last_week", System.currentTimeMillis());
            // The social URL is built from the "worker" and "reset_phone" arguments and opened
            // through the NavigationUtils.SOCIAL target.
            NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("worker", "reset_phone"), getActivity());
        });

        initToolbar(getActivity(), getLocalString(R.string.confirm_phone_action_bar));

        // The request carries the action "get_user_data" and goes through initBaseRequest on the
        // rest manager before it is sent.
        UserDataRequest requestData = new UserDataRequest();
        requestData.setAction("get_user_data");
        getRestManager().initBaseRequest(requestData);
        // bindUntilEvent ends the subscription at DESTROY, so a result never reaches a destroyed
        // activity's views. The call runs on a new thread, and its result is delivered on the main
        // thread, where setText is allowed.
        getRestManager().getRestService().getUserData(requestData)
                .compose(this.<UserDataResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // doOnError runs before onErrorResumeNext swaps in an empty stream, so a
                    // failure is logged and goToErrorConnection is called, then the stream
                    // completes with no value. Without the resume, the subscribe call, which has
                    // no error handler, would raise OnErrorNotImplementedException.
                    Logger.e(throwable.getMessage());
                    goToErrorConnection();
                })
                .onErrorResumeNext(Observable.<UserDataResponse>empty())
                .subscribe(userResponse -> {
                    // Reached only on success; the number is shown as returned by the service.
                    textViewPhone.setText(userResponse.getPhone());
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pairs the EventBus calls with visibility,
        // so CounterEvent posts reach onCountersReceive only while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initToolbar(AppCompatActivity activity, String title) {
        // The two string resources are the accessibility descriptions for the drawer opening and
        // closing.
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, this.toolbar, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        // Group elements are set before the adapter is attached, so the drawer has its rows when
        // first drawn.
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        // A null indicator removes the default expand arrow from the group rows.
        navigationDrawer.setGroupIndicator(null);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // As the drawer listener, the toggle keeps its home icon in step with the drawer.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);
        // Counters stored under "counter_object" are applied straight away, so the drawer shows
        // the last saved values before any new event arrives; the preference is read twice.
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
            // A single notify after all seven setters redraws the drawer once with every counter
            // updated.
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
            case R.id.action_bar_sync:
                // SyncService is started only when ServiceUtils reports it is not running;
                // otherwise an orange toast with white text is shown and no second start is made.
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
                // The sync item counts as handled in both branches.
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
            // Forwarding the change keeps the toggle's icon matched to the new configuration.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public void initSynchroListener(){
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
