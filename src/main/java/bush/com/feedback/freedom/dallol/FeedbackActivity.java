/*
 * Lets the user type feedback text and send it to a REST service, inside a screen with a toolbar
 * and a navigation drawer whose item counters follow CounterEvents. onCreate binds the views and
 * sets up the toolbar and drawer through initToolbar. It then ties the text field to the send
 * button. A click builds a request with initDoFeedback and sends it off the main thread. On
 * success it shows a toast and moves to StartMenuActivity; on failure it goes to the
 * error-connection screen. Counters come from the saved "counter_object" during setup, and also
 * from EventBus while the activity is between onStart and onStop.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoFeedbackRequest;
import bush.com.feedback.freedom.dallol.Domain.Rest.DoFeedbackResponse;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackActivity extends RxActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;

    @InjectView(R.id.editTextContent)
    EditText editTextContent;
    @InjectView(R.id.buttonSend)
    Button buttonSend;

    private ExpandbleNavigationAdapter expandbleNavigationAdapter;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Holds the last non-empty contents of the text field, and this is what the send button sends.
     */
    String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_base);
        ButterKnife.inject(this);
        // Must run after ButterKnife.inject, because initToolbar uses the injected toolbar, drawer
        // list and drawer layout.
        initToolbar(getActivity(), getLocalString(R.string.do_feedback_title));
        initProgressBar((RelativeLayout) findViewById(R.id.progress));
        behaviorProgressBar(false);
        // RxBinding emits the current text when the subscription starts, so the button begins
        // disabled while the field is empty. Clearing the field leaves text unchanged but disables
        // the button, so stale text cannot be sent.
        RxTextView.textChangeEvents(editTextContent).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                textEvent -> {
                    if(textEvent.text().length() > 0){
                        text = textEvent.text().toString();
                        buttonSend.setEnabled(true);
                    } else {
                        buttonSend.setEnabled(false);
                    }
                }
        );
        // Hides the keyboard only for a key-down event of the Enter key; other editor actions are
        // ignored.
        RxTextView.editorActionEvents(editTextContent).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                textViewEditorActionEvent -> {
                    // IME action buttons deliver no key event
                    if (textViewEditorActionEvent.keyEvent() != null
                            && textViewEditorActionEvent.keyEvent().getAction() == KeyEvent.ACTION_DOWN
                            && textViewEditorActionEvent.keyEvent().getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    {
                        hideKeyboard(getActivity());
                    }
                }
        );
        buttonSend.setOnClickListener(view -> {
            behaviorProgressBar(true);
            // bindUntilEvent(DESTROY) drops the request if the activity is destroyed first.
            // observeOn moves both the error callback and the success callbacks onto the main
            // thread, where they touch views.
            getRestManager().getRestService().doFeedback(initDoFeedback(text))
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        goToErrorConnection();
                    })
                    .onErrorResumeNext(Observable.empty())
                    .doOnNext(
                            (DoFeedbackResponse response) -> {
                                SuperToast toast = new SuperToast(getActivity());
                                toast.setBackground(SuperToast.Background.BLUE);
                                toast.setTextColor(Color.WHITE);
                                toast.setText(StringUtils.getString(getActivity(), R.string.do_feedback_success));
                                toast.show();
                                // doOnNext runs before the subscribe action, so the toast is shown
                                // and navigation begins before the progress bar is hidden.
                                NavigationUtils.goTo(StartMenuActivity.class, getActivity());
                            }
                    )
                    .subscribe((DoFeedbackResponse response) -> {behaviorProgressBar(false);});
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so counter events that arrive while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private DoFeedbackRequest initDoFeedback(String text){
        DoFeedbackRequest request;
        // The request carries the language stored under "lang" in preferences together with the
        // feedback text.
        request= new DoFeedbackRequest(Preferences.loadData(getActivity(), "lang"), text);
        // The shared base fields are filled in by the rest manager first, and then the action is
        // set to "do_feedback".
        getRestManager().initBaseRequest(request);
        request.setAction("do_feedback");
        return request;
    }

    public void initToolbar(AppCompatActivity activity,String title) {
        // The drawer toggle links the drawer layout to the toolbar's home button, so both views
        // must already be injected.
        mDrawerToggle =  new ActionBarDrawerToggle(this,navigationDrawerLayout,toolbar,R.string.start_menu_toolbar,R.string.app_name);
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
        // Passing null removes the list's built-in expand indicator next to the groups.
        navigationDrawer.setGroupIndicator(null);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // A null result means no counters have been saved yet, and then the drawer keeps the
        // adapter's initial counters.
        if(Preferences.loadObjectData(getActivity(), "counter_object",CounterEvent.class) != null) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        // The null guard skips the update when initToolbar has not yet set up the drawer list and
        // adapter.
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            // Each setter takes a total and a new count from the event, for example getUved() and
            // getUvedNew().
            expandbleNavigationAdapter.setNotifCounter(counterEvent.getUved(), counterEvent.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(counterEvent.getMessages(), counterEvent.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(counterEvent.getFriends(), counterEvent.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(counterEvent.getMynews(), counterEvent.getMynewsNew());
            expandbleNavigationAdapter.setFotoCounter(counterEvent.getPhoto(), counterEvent.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(counterEvent.getMusic(), counterEvent.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(counterEvent.getVideo(), counterEvent.getVideoNew());
            // Without this call the drawer list would not redraw with the new counter values.
            expandbleNavigationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // && binds tighter than ||, so the result is true when the toggle handles the item (the
        // home button). Otherwise the item goes on to super.
        return mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(mDrawerToggle != null) {
            // Syncing after the state is restored makes the drawer indicator match whether the
            // drawer is open.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    public void hideKeyboard(AppCompatActivity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view =  context.getCurrentFocus();
        // When nothing has focus, a new View stands in so getWindowToken has an object to be
        // called on.
        if (view == null) {
            view = new View(context);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
