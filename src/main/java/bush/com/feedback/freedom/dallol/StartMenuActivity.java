/*
 * Builds the start screen: a grid of icon tiles that open other screens, dialogs or social URLs,
 * plus a toolbar with a navigation drawer whose item counters are filled from CounterEvent
 * messages, and a sync action. onCreate inflates the layout and injects the views. It then runs
 * initToolbar, which needs the injected toolbar and drawer layout, and initMenuItems, which styles
 * the tiles, wires them and hides them. Each onResume replays a fade-in chain that reveals the
 * tiles, and each onPause hides them again. The activity receives events only between onStart and
 * onStop, and cached counters are applied once while the drawer is set up.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Dialogs.ExitDialog;
import bush.com.feedback.freedom.dallol.Components.Dialogs.GetBankDialog;
import bush.com.feedback.freedom.dallol.Components.Templates.CustomApplication;
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.UpdateService;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.ServiceUtils;
import bush.com.feedback.freedom.dallol.Utils.StringUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.johnpersano.supertoasts.SuperToast;
import com.nineoldandroids.animation.Animator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartMenuActivity extends RxActivity {

    /**
     * Filled by ButterKnife.inject in onCreate through StartMenuActivity$$ViewInjector, and null
     * before that call.
     */
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.navigation_drawer_layout) DrawerLayout navigationDrawerLayout;
    @InjectView(R.id.linearLayoutEndItem) LinearLayout linearLayoutEndItem;
    @InjectView(R.id.navigation_drawer) ExpandableListView navigationDrawer;
    @InjectView(android.R.id.content) ViewGroup rootView;

    // Синхронистируем нашу кнопку с дровером //

    private ActionBarDrawerToggle mDrawerToggle;

    // Наша кастомная расширеная фича списка //

    private ExpandbleNavigationAdapter expandbleNavigationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_menu_base);
        // Injection must come before initToolbar, which hands toolbar and navigationDrawerLayout
        // to ActionBarDrawerToggle and fills navigationDrawer with an adapter.
        ButterKnife.inject(this);
        // Инициализировать тулбар и разметить все кнопки в нашем меню //
        initToolbar(getActivity(), getLocalString(R.string.start_menu_toolbar));
        initMenuItems();
        // The cast requires the app's Application class to be CustomApplication. UpdateService is
        // started only when the application reports it is not updated and no instance is already
        // running, so recreating the activity does not start a second one.
        CustomApplication mApplication = (CustomApplication) getApplicationContext();
        if (mApplication.isApplicationUpdated() == false) {
            if (ServiceUtils.isMyServiceRunning(UpdateService.class, getActivity()) == false) {
                startService(new Intent(getActivity(), UpdateService.class));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, so onCountersReceive
        // gets events only while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intro runs on every resume, not only the first. It relies on the tiles having been
        // hidden by initMenuItems or by onPause.
        animationIntro();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the tiles here means the next onResume fades them in from hidden again, instead
        // of leaving them already visible.
        behaviorHideMenu();
    }

    /**
     * Each tile is a ViewGroup that contains textViewIcon and textViewIconTitle. setMenuItem
     * styles it, and a click listener is attached right after. Every tile uses an 80 box with 25sp
     * glyphs, except the menuItemDallol tile, which uses a 100 box.
     */
    private void initMenuItems () {
        setMenuItem((ViewGroup) findViewById(R.id.menuItemLaw), getLocalString(R.string.start_menu_law), getLocalString(R.string.start_menu_law_icon), 80, 25);
        getActivity().findViewById(R.id.menuItemLaw).setOnClickListener(view -> NavigationUtils.goTo(LawCenter.class, getActivity()));
        // MTS
        setMenuItem((ViewGroup) findViewById(R.id.menuItemBank), getLocalString(R.string.start_menu_mts), getLocalString(R.string.start_menu_mts_icon), 80, 25);
        getActivity().findViewById(R.id.menuItemBank).setOnClickListener(view -> {
            GetBankDialog bankDialog = new GetBankDialog(getActivity());
            bankDialog.show();
        });
        // Docs //
        setMenuItem((ViewGroup) findViewById(R.id.menuItemDocuments), getLocalString(R.string.start_menu_my_docs), getLocalString(R.string.start_menu_my_docs_icon), 80, 25);
        getActivity().findViewById(R.id.menuItemDocuments).setOnClickListener(view -> NavigationUtils.goTo(CategoryDocsActivity.class, getActivity()));
        // Feedback //
        setMenuItem((ViewGroup) findViewById(R.id.menuItemFeedback), getLocalString(R.string.start_menu_feedback), getLocalString(R.string.start_menu_feedback_icon), 80, 25);
        getActivity().findViewById(R.id.menuItemFeedback).setOnClickListener(view -> NavigationUtils.goTo(FeedbackActivity.class, getActivity()));
        // Road Map //
        setMenuItem((ViewGroup) findViewById(R.id.menuItemRoad), getLocalString(R.string.start_menu_road), getLocalString(R.string.start_menu_road_icon), 80, 25);
        // The social tiles resolve their URL through getRestManager().getSocialUrl with a key only
        // when clicked, so the URL reflects the rest manager's state at that moment.
        getActivity().findViewById(R.id.menuItemRoad).setOnClickListener(view -> NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("road_map"), getActivity()));
        // Hold tickets //
        setMenuItem((ViewGroup) findViewById(R.id.menuItemHold), getLocalString(R.string.start_menu_hold), getLocalString(R.string.start_menu_hold_icon), 80, 25);
        getActivity().findViewById(R.id.menuItemHold).setOnClickListener(view -> NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("tickets"), getActivity()));
        // News //
        setMenuItem((ViewGroup) findViewById(R.id.menuItemNew), getLocalString(R.string.start_menu_news), getLocalString(R.string.start_menu_news_icon), 80, 25);
        getActivity().findViewById(R.id.menuItemNew).setOnClickListener(view -> NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("news"), getActivity()));
        // Notifications //
        setMenuItem((ViewGroup) findViewById(R.id.menuItemNotifications), getLocalString(R.string.start_menu_notification), getLocalString(R.string.start_menu_notification_icon), 80, 25);
        getActivity().findViewById(R.id.menuItemNotifications).setOnClickListener(view -> NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("board"), getActivity()));
        // Dallol //
        setMenuItem((ViewGroup) findViewById(R.id.menuItemDallol), getLocalString(R.string.start_menu_dallol), getLocalString(R.string.start_menu_dallol_icon), 100, 25);
        getActivity().findViewById(R.id.menuItemDallol).setOnClickListener(view -> NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("main"), getActivity()));
        // Support //
        setMenuItem((ViewGroup) findViewById(R.id.linearLayoutEndItem), getLocalString(R.string.start_menu_support), getLocalString(R.string.start_menu_support_icon), 80, 25);
        // This id is also the injected linearLayoutEndItem field, but here it is looked up again
        // by id like the other tiles.
        getActivity().findViewById(R.id.linearLayoutEndItem).setOnClickListener(view -> NavigationUtils.goTo(ProblemsActivity.class, getActivity()));
        // Job //
        setMenuItem((ViewGroup) findViewById(R.id.linearLayoutJobItem), getLocalString(R.string.start_menu_job), getLocalString(R.string.start_menu_job_icon), 80, 25);
        getActivity().findViewById(R.id.linearLayoutJobItem).setOnClickListener(view -> NavigationUtils.goTo(WorkPlaceActivity.class, getActivity()));

        // Скрываем менюшку в интро анимации //
        behaviorHideMenu();
    }

    /**
     * roundSize goes into LayoutParams, whose sizes are raw pixels, while symbolSize is applied as
     * sp. With 80 and 25, the icon box is 80x80 px on every screen density, while the glyph scales
     * with density and font settings. A group without both ids makes findViewById return null and
     * the next call on it throw.
     */
    private void setMenuItem (ViewGroup viewGroup, String title, String icon, int roundSize, int symbolSize) {
        TextView textViewIcon = (TextView) viewGroup.findViewById(R.id.textViewIcon);
        TextView textViewIconTitle = (TextView) viewGroup.findViewById(R.id.textViewIconTitle);

        // The typeface is created from the asset again on each call, which means once per tile,
        // eleven times per initMenuItems.
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        textViewIcon.setTypeface(font);

        // Replaces the icon view's layout params with a square of equal width and height. The text
        // title keeps its own params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(roundSize, roundSize);
        textViewIcon.setLayoutParams(layoutParams);
        textViewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, symbolSize);
        textViewIcon.setText(icon);

        textViewIconTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewIconTitle.setText(title);
    }

    /**
     * The menu_EndItem and linearLayoutJobItem tiles fade in over 300 ms in parallel with a chain.
     * The chain is Dallol, Law, Road, New, Hold, Feedback, Notifications, Bank, Documents, each
     * lasting 20 ms and each started from the previous one's end listener. For nine links that is
     * about 180 ms of animation plus scheduling gaps. Each AnimationStandart makes its tile
     * visible when its own fade starts.
     */
    private void animationIntro () {
        YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.linearLayoutEndItem))).duration(300).playOn(getActivity().findViewById(R.id.linearLayoutEndItem));
        YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.linearLayoutJobItem))).duration(300).playOn(getActivity().findViewById(R.id.linearLayoutJobItem));
        // The nesting order is the reveal order. Moving a tile in the sequence means moving its
        // whole block into another link's onEnd.
        YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemDallol), new OnAnimationEndListener() {
            @Override
            public void onEnd() {
                YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemLaw), new OnAnimationEndListener() {
                    @Override
                    public void onEnd() {
                        YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemRoad), new OnAnimationEndListener() {
                            @Override
                            public void onEnd() {
                                YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemNew), new OnAnimationEndListener() {
                                    @Override
                                    public void onEnd() {
                                        YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemHold), new OnAnimationEndListener() {
                                            @Override
                                            public void onEnd() {
                                                YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemFeedback), new OnAnimationEndListener() {
                                                    @Override
                                                    public void onEnd() {
                                                        YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemNotifications), new OnAnimationEndListener() {
                                                            @Override
                                                            public void onEnd() {
                                                                YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemBank), new OnAnimationEndListener() {
                                                                    @Override
                                                                    public void onEnd() {
                                                                        // The last link is built without an end listener, so
                                                                        // the chain stops at menuItemDocuments.
                                                                        YoYo.with(Techniques.FadeIn).withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemDocuments))).duration(20).playOn(getActivity().findViewById(R.id.menuItemDocuments));
                                                                    }
                                                                })).duration(20).playOn(getActivity().findViewById(R.id.menuItemBank));
                                                            }
                                                        })).duration(20).playOn(getActivity().findViewById(R.id.menuItemNotifications));
                                                    }
                                                })).duration(20).playOn(getActivity().findViewById(R.id.menuItemFeedback));
                                            }
                                        })).duration(20).playOn(getActivity().findViewById(R.id.menuItemHold));
                                    }
                                })).duration(20).playOn(getActivity().findViewById(R.id.menuItemNew));
                            }
                        })).duration(20).playOn(getActivity().findViewById(R.id.menuItemRoad));
                    }
                })).duration(20).playOn(getActivity().findViewById(R.id.menuItemLaw));
            }
        })).duration(20).playOn(getActivity().findViewById(R.id.menuItemDallol));
    }

    /**
     * The drawer toggle is built on this activity, while the toolbar is installed on the activity
     * argument. The two string resources are the toggle's accessibility descriptions for the open
     * and close states. getSupportActionBar is only called after setSupportActionBar has installed
     * the toolbar.
     */
    public void initToolbar(AppCompatActivity activity, String title) {
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, toolbar, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        // Расширенный список //
        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        // The adapter builds its own group list, and it is handed the activity through
        // setActivityToRefresh.
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        // Set our expandble adapter to listView
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        // Назначим лисенеры по дефалту //
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        // Both click listeners come from the adapter, so what a drawer group or child does is
        // decided inside ExpandbleNavigationAdapter.
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());

        // Уберём индикатор групп //
        navigationDrawer.setGroupIndicator(null);

        // Registering the toggle as the drawer listener lets its indicator follow the drawer's
        // open and close movement. Its initial state is aligned later, in onPostCreate.
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // Загрузить данные из памяти если имеются там данные //

        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null) {
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }
    }

    // Сюда приходят данные, которые нужны для счетчиков. //

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive (CounterEvent counterEvent) {
        // Updates are skipped if the drawer or adapter is not yet set. Each setter takes a pair of
        // values from the event, a plain one and its New variant. notifyDataSetChanged runs once
        // after all seven setters to redraw the list. ThreadMode.MAIN delivers the event on the UI
        // thread, which the adapter update needs.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first. If it consumes the item, the drawer is opened or
        // closed and no further handling runs.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            switch (item.getItemId()) {
                case R.id.action_bar_sync :
                    // SyncService is started only when no instance is running. Otherwise an orange
                    // toast with white text is shown and no service is started.
                    if (ServiceUtils.isMyServiceRunning(SyncService.class, getActivity()) == false) {
                        getActivity().startService(new Intent(getActivity(), SyncService.class));
                    } else {
                        SuperToast toast = new SuperToast(getActivity());
                        toast.setBackground(SuperToast.Background.ORANGE);
                        toast.setTextColor(Color.WHITE);
                        toast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                        toast.show();
                    }
                    // The break leads to the final return true. Only unknown ids reach the default
                    // branch and go to super.
                    break;

                default:
                    return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mDrawerToggle != null) {
            // syncState runs after onRestoreInstanceState, so the indicator matches a drawer that
            // was restored open or closed. The check covers the case where initToolbar never
            // created the toggle.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // Forwarding the new configuration lets the toggle refresh its indicator, for example
            // after a rotation.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * When stopSynchro fires, the activity is recreated, which runs onCreate again and so rebuilds
     * the toolbar, the drawer counters from preferences and the tiles.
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

    /**
     * Callback that AnimationStatndart runs when its animation ends, which animationIntro uses to
     * start the next tile.
     */
    public interface OnAnimationEndListener {
        void onEnd ();
    }

    /**
     * Animator listener bound to one view. The view becomes visible as its animation starts, so a
     * hidden tile appears at the moment its fade begins. When the animation ends, the optional end
     * listener runs.
     */
    public class AnimationStandart implements Animator.AnimatorListener {
        private View viewHidden;
        private OnAnimationEndListener endListener;

        public AnimationStandart (View viewHidden, OnAnimationEndListener onAnimationEndListener) {
            this.viewHidden = viewHidden;
            this.endListener = onAnimationEndListener;
        }

        public AnimationStandart (View viewHidden) {
            this.viewHidden = viewHidden;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            ViewUtils.setVisible(viewHidden, true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The single-view constructor leaves endListener null, which is why this check is
            // needed.
            if (endListener != null) {
                endListener.onEnd();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Hides the same eleven tiles that animationIntro later reveals. A tile added to one list must
     * be added to the other, or it will either never hide or never come back.
     */
    private void behaviorHideMenu () {
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemDallol), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemLaw), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemRoad), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemNew), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemHold), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemFeedback), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemNotifications), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemBank), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemDocuments), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.linearLayoutEndItem), false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.linearLayoutJobItem), false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The activity shows an ExitDialog instead of
        // finishing, so whether the screen closes depends on that dialog.
        ExitDialog exitDialog = new ExitDialog(getActivity());
        exitDialog.show();
    }
}
