/*
 * Lets the user pick a problem from a list supplied by the server and submit it with the current
 * location. onCreate binds the views, builds the toolbar and drawer, then fetches the list on a
 * background thread and fills the spinner through addProblems. The submit button posts the
 * selected item's id and, on an ok reply, returns to the start menu. Between onStart and onStop,
 * EventBus counter events refresh the drawer badges, which are also seeded from a stored
 * CounterEvent.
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
import bush.com.feedback.freedom.dallol.Components.Adapters.ProblemsSpinnerAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoProblemRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProblemsRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProblemsResponse;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;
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

public class ProblemsActivity extends RxActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.spinnerServices)
    Spinner spinnerServices;
    @InjectView(R.id.buttonServices)
    Button buttonServices;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    /**
     * Created anew by addProblems for each list that arrives, and null until then; the submit
     * handler reads it and relies on the spinner having no valid selection before any adapter
     * exists.
     */
    private ProblemsSpinnerAdapter problemsSpinnerAdapter;

    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_base);
        // Views must be bound before initToolbar, which uses toolbar, navigationDrawer and
        // navigationDrawerLayout.
        ButterKnife.inject(this);

        initToolbar(getActivity(), getLocalString(R.string.do_problem_title));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));
        buttonServices.setText(getLocalString(R.string.do_problem_submit));

        buttonServices.setOnClickListener(view -> {
            // Nothing is selected while the list has not arrived, failed to load or is empty.
            if (spinnerServices.getSelectedItemPosition() == Spinner.INVALID_POSITION)
                return;
            behaviorProgressBar(true);
            int spinnerPosition = spinnerServices.getSelectedItemPosition();
            // The selected position indexes the adapter built from the last problems response,
            // which gives the id sent to the server.
            String id = problemsSpinnerAdapter.getItemByPosition(spinnerPosition).getId();

            // The request runs on a new thread and is delivered on the main thread; binding to
            // DESTROY drops it if the activity is destroyed first. On error the connection-error
            // screen opens and the error is replaced by an empty stream, so the subscriber does
            // not run.
            getRestManager().getRestService().doProblem(initDoProblem(id)).
                    compose(bindUntilEvent(ActivityEvent.DESTROY)).
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).
                    doOnError(throwable -> {
                        goToErrorConnection();
                    }).
                    onErrorResumeNext(Observable.empty()).
                    subscribe(response -> {
                        behaviorProgressBar(false);
                        // Only the statuses ok and timeout produce feedback; for any other status
                        // the progress bar is hidden and the user stays here. Calling equals on
                        // getStatus() requires a non-null status.
                        if (response.getStatus().equals("ok")) {
                            SuperToast toast = new SuperToast(getActivity());
                            toast.setBackground(SuperToast.Background.BLUE);
                            toast.setTextColor(Color.WHITE);
                            toast.setText(StringUtils.getString(getActivity(), R.string.do_problem_success));
                            toast.show();

                            NavigationUtils.goTo(StartMenuActivity.class, getActivity());
                        } else if (response.getStatus().equals("timeout")) {
                            SuperToast toast = new SuperToast(getActivity());
                            toast.setBackground(SuperToast.Background.BLUE);
                            toast.setTextColor(Color.WHITE);
                            toast.setText(StringUtils.getString(getActivity(), R.string.do_service_reject));
                            toast.show();
                        }
                    });
        });

        // doOnNext fills the spinner before the subscriber hides the progress bar, so the list is
        // in place when the bar disappears; after an error the subscriber is not called.
        behaviorProgressBar(true);
        getRestManager().getRestService().getProblems(initProblem()).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnError(throwable -> {
                    goToErrorConnection();
                }).
                onErrorResumeNext(Observable.empty()).
                doOnNext(problemsResponses -> {
                    addProblems(problemsResponses);
                }).
                subscribe(problemsResponses -> {
                    behaviorProgressBar(false);
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to the started state, so onCountersReceive gets events only while
        // the activity is visible, and none after onStop unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The drawer toggle is created first because it is enabled and attached to the drawer layout
     * further down.
     */
    public void initToolbar(AppCompatActivity activity, String title) {
        initNavigationDrawer();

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
        // A CounterEvent saved under counter_object seeds the badges before any event arrives; the
        // stored value is read twice, once for the null check and once for the call.
        if (null != Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class)) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    /**
     * Ties the drawer layout to the toolbar's home button; the two string ids are the
     * accessibility descriptions for opening and for closing the drawer.
     */
    private void initNavigationDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(
                this,
                navigationDrawerLayout,
                toolbar,
                R.string.start_menu_toolbar,
                R.string.app_name
        );
    }

    /**
     * Delivered on the main thread. Updates are skipped until both the drawer view and its adapter
     * exist; each of the seven counter kinds takes a total and a new count, and one
     * notifyDataSetChanged then redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counters) {
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            expandbleNavigationAdapter.setNotifCounter(counters.getUved(), counters.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(counters.getMessages(), counters.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(counters.getFriends(), counters.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(counters.getMynews(), counters.getMynewsNew());
            expandbleNavigationAdapter.setFotoCounter(counters.getPhoto(), counters.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(counters.getMusic(), counters.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(counters.getVideo(), counters.getVideoNew());
            expandbleNavigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes a home button press to open or close the drawer; other items fall
        // through to the superclass.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState aligns the toggle's icon with the drawer's open or closed state after the
        // activity's state has been restored.
        if (mDrawerToggle != null)
            mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the list request from the language stored under lang, the common fields filled by
     * initBaseRequest, and the action get_problems.
     */
    private ProblemsRequest initProblem() {
        String language = Preferences.loadData(getActivity(), "lang");
        ProblemsRequest problemsRequest = new ProblemsRequest(language);
        getRestManager().initBaseRequest(problemsRequest);
        problemsRequest.setAction("get_problems");
        return problemsRequest;
    }

    /**
     * Uses the language under lang, the problem id and the first two entries of
     * LocationStack.getCoordinates(), so that array must hold at least two values.
     */
    private DoProblemRequest initDoProblem(String id) {
        double[] coordinates = LocationStack.getCoordinates();
        String language = Preferences.loadData(getActivity(), "lang");
        DoProblemRequest doProblemRequest = new DoProblemRequest(language, id, coordinates[0], coordinates[1]);
        getRestManager().initBaseRequest(doProblemRequest);
        doProblemRequest.setAction("do_problem");
        return doProblemRequest;
    }

    /**
     * Arrays.asList wraps the response array without copying it. Each call replaces the spinner's
     * adapter, and an empty array leaves no selectable item, so the submit button then does
     * nothing.
     */
    final void addProblems(ProblemsResponse[] problemsResponse) {
        problemsSpinnerAdapter = new ProblemsSpinnerAdapter(getActivity(), Arrays.asList(problemsResponse));
        spinnerServices.setAdapter(problemsSpinnerAdapter);
    }

}
