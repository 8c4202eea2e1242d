/*
 * Shows a screen where the user picks a service from a spinner and orders it, under a toolbar with
 * a navigation drawer that shows counters. onCreate binds the views, builds the toolbar and
 * drawer, then requests the service list. The response fills the spinner through savePravoOrders.
 * The button sends an order for the selected item's id, and on "ok" shows a toast and moves to the
 * start menu. Both requests run off the main thread, deliver their results on it and stop at
 * DESTROY. On failure they call goToErrorConnection instead of their handlers. Drawer counters
 * come from a saved CounterEvent at startup and from EventBus events while the activity is
 * started.
 */
package bush.com.feedback.freedom.dallol;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Adapters.ServiceSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoPravoOrderRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoPravoOrderResponse;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoOrderRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoOrderResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceActivity extends RxActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.spinnerServices)
    Spinner spinnerServices;

    @InjectView(R.id.buttonServices)
    Button buttonServices;

    /**
     * Stays null until the service list arrives; savePravoOrders replaces it with a new adapter on
     * each response.
     */
    private ServiceSpinnerAdapter serviceSpinnerAdapter;

    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;

    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    /**
     * Created in initToolbar; the null checks in the later lifecycle callbacks cover calls made
     * before it exists.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private ExpandbleNavigationAdapter expandbleNavigationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_base);
        // Must run before initToolbar, which reads toolbar, navigationDrawerLayout and
        // navigationDrawer.
        ButterKnife.inject(this);

        initToolbar(getActivity(), getLocalString(R.string.do_service_title));

        initProgressBar((RelativeLayout) findViewById(R.id.progress));

        buttonServices.setOnClickListener(view -> {
            // Nothing is selected while the list has not arrived, failed to load or is empty.
            if (spinnerServices.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
                return;
            }
            behaviorProgressBar(true);
            // A valid selection means savePravoOrders has already set serviceSpinnerAdapter. The
            // order carries the item's id, not its position: position 2 sends whatever id the
            // third response item holds.
            int position = spinnerServices.getSelectedItemPosition();
            int id = serviceSpinnerAdapter.getItemByPosition(position).getId();

            // On failure goToErrorConnection runs and the error becomes an empty stream, so the
            // handler below never runs and the progress bar shown above is not hidden by this
            // chain.
            getRestManager().getRestService().
                    doPravoOrder(initDoPravoOrder(id))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> goToErrorConnection())
                    .onErrorResumeNext(Observable.<DoPravoOrderResponse>empty())
                    .subscribe(
                            (DoPravoOrderResponse response) -> {
                                behaviorProgressBar(false);
                                // Only "ok" and "timeout" show a message; any other status just
                                // hides the progress bar and leaves the user on this screen.
                                if (response.getStatus().equals("ok")) {
                                    SuperToast superToast = new SuperToast(getActivity());
                                    superToast.setDuration(SuperToast.Duration.LONG);
                                    superToast.setBackground(SuperToast.Background.BLUE);
                                    superToast.setTextColor(Color.WHITE);
                                    superToast.setText(StringUtils.getString(getActivity(), R.string.do_service_success));
                                    superToast.show();
                                    // Leaves for StartMenuActivity only after a successful order,
                                    // once the toast has been shown.
                                    NavigationUtils.goTo(StartMenuActivity.class, getActivity());
                                } else if (response.getStatus().equals("timeout")) {
                                    SuperToast superToast = new SuperToast(getActivity());
                                    superToast.setDuration(SuperToast.Duration.LONG);
                                    superToast.setBackground(SuperToast.Background.BLUE);
                                    superToast.setTextColor(Color.WHITE);
                                    superToast.setText(StringUtils.getString(getActivity(), R.string.do_service_reject));
                                    superToast.show();
                                }
                            });
        });

        // Loads the service list at once. doOnNext fills the spinner before the subscriber hides
        // the progress bar, so the spinner is ready when the bar disappears. An empty array gives
        // an empty spinner, which the button's guard treats as no selection.
        behaviorProgressBar(true);
        getRestManager().getRestService().
                getPravoOrder(initPravoOrder())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> goToErrorConnection())
                .onErrorResumeNext(Observable.<PravoOrderResponse[]>empty())
                .doOnNext((PravoOrderResponse[] response) -> savePravoOrders(response))
                .subscribe(
                        (PravoOrderResponse[] response) -> behaviorProgressBar(false));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so counter events posted while the activity
        // is stopped do not reach onCountersReceive here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initToolbar(AppCompatActivity activity, String title) {
        // The two string ids are the accessibility descriptions for opening and closing the
        // drawer.
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                navigationDrawerLayout,         /* DrawerLayout object */
                toolbar,
                R.string.start_menu_toolbar,  /* "open drawer" description for accessibility */
                R.string.app_name  /* "close drawer" description for accessibility */
        );

        // The toolbar has to become the support action bar before getSupportActionBar is used on
        // the lines below.
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        // The adapter builds its own groups and is given this activity to refresh; its default
        // listeners handle group and child clicks in the drawer.
        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        navigationDrawer.setGroupIndicator(null);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Setting the toggle as the drawer listener keeps the toolbar indicator in step with the
        // drawer's slide.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // Shows the last saved counters straight away, before any CounterEvent arrives over
        // EventBus.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    /**
     * Delivered on the main thread because it changes the adapter and calls notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent event) {
        // Skips the update if the drawer or its adapter is not set yet. Each setter takes a total
        // and a new count for one drawer section.
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            expandbleNavigationAdapter.setNotifCounter(event.getUved(), event.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(event.getMessages(), event.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(event.getFriends(), event.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(event.getMynews(), event.getMynewsNew());
            expandbleNavigationAdapter.setFotoCounter(event.getPhoto(), event.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(event.getMusic(), event.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(event.getVideo(), event.getVideoNew());
            // Redraws the drawer list once, after all seven counters are set.
            expandbleNavigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Let the navigation drawer toggle handle the item first
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            // Matches the indicator to the drawer's open or closed state after the saved state has
            // been restored.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // Passes configuration changes to the toggle so its indicator adapts to them.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    private PravoOrderRequest initPravoOrder() {
        // Uses the saved "lang" preference. initBaseRequest runs before the action is set to
        // "get_pravo_services".
        PravoOrderRequest pravoOrderRequest = new PravoOrderRequest(Preferences.loadData(getActivity(), "lang"));
        getRestManager().initBaseRequest(pravoOrderRequest);
        pravoOrderRequest.setAction("get_pravo_services");
        return pravoOrderRequest;
    }

    private DoPravoOrderRequest initDoPravoOrder(Integer id) {
        // The id is sent as a decimal string, so id 7 becomes "7". The request is built the same
        // way as the list request, with the action "do_pravo_services".
        DoPravoOrderRequest doPravoOrderRequest = new DoPravoOrderRequest(Preferences.loadData(getActivity(), "lang"), Integer.toString(id));
        getRestManager().initBaseRequest(doPravoOrderRequest);
        doPravoOrderRequest.setAction("do_pravo_services");
        return doPravoOrderRequest;
    }

    final void savePravoOrders(PravoOrderResponse[] pravoOrderResponses) {
        // Arrays.asList wraps the response array as a fixed-size list. Setting a new adapter
        // replaces the spinner's items and its selection.
        serviceSpinnerAdapter = new ServiceSpinnerAdapter(getActivity(), Arrays.asList(pravoOrderResponses));
        spinnerServices.setAdapter(serviceSpinnerAdapter);
    }
}
