/*
 * Builds the law section's home screen: a toolbar with a navigation drawer, plus nine
 * icon-and-title tiles that each open another screen, a social link or a PDF memo. onCreate sets
 * the layout, binds the views, sets up the toolbar and drawer, then styles and wires the tiles and
 * leaves them hidden. Every onResume fades the tiles in through a chain of animation callbacks,
 * and every onPause hides them again, so the intro replays each time the screen returns. Drawer
 * badge counts come from a cached CounterEvent at startup and from EventBus events while the
 * activity is started. A toolbar action starts SyncService unless it is already running.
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
import bush.com.feedback.freedom.dallol.Components.Templates.RxActivity;
import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Enums.FileDataSection;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Services.Rest.Synchronization.SyncService;
import bush.com.feedback.freedom.dallol.Utils.IntentUtils;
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

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Helpers such as getActivity, getLocalString, getRestManager, getDatabaseManager and
 * setOnSynchronistionStatusListener are not declared here, so they come from RxActivity.
 */
public class LawCenter extends RxActivity {

    // UI-----------------------------------------------------------------------------------------------------

    @InjectView(R.id.toolbar) Toolbar toolbar;
    /**
     * The bound view fields are filled by ButterKnife.inject in onCreate and stay null until then.
     */
    @InjectView(R.id.navigation_drawer) ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout) DrawerLayout navigationDrawerLayout;


    // COMPONENTS---------------------------------------------------------------------------------------------

    ExpandbleNavigationAdapter expandbleNavigationAdapter;
    /**
     * This toggle is created only in initToolbar. The null checks in the menu and configuration
     * callbacks keep those callbacks from failing if it has not been created yet.
     */
    private ActionBarDrawerToggle mDrawerToggle;


    // LIFE CYCLE --------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The content view must be set before inject can find the views,
        // and initToolbar and initMenuItems both use those views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.law_base);
        ButterKnife.inject(this);

        initToolbar(getActivity(), getLocalString(R.string.law_toolbar_title));
        initMenuItems();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering only between onStart and onStop means counter events reach onCountersReceive
        // only while the activity is started. This registration must stay paired with the
        // unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here stops the bus from delivering counter events to a stopped activity
        // and from keeping a reference to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tiles are hidden at this point, either by initMenuItems or by the last onPause, so
        // the intro always starts from invisible tiles.
        animationIntro();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding the tiles on pause resets them, so the next onResume can replay the fade-in from
        // the start.
        behaviorHideMenu();
    }

    // METHODS------------------------------------------------------------------------------------------------


    private void setMenuItem(ViewGroup menuItem, String title, String icon, int iconSize, int textSize){
        TextView textViewIcon = (TextView) menuItem.findViewById(R.id.textViewIcon);
        TextView textViewIconTitle = (TextView) menuItem.findViewById(R.id.textViewIconTitle);
        Typeface font = Typeface.createFromAsset(getAssets(), "dallolfont.ttf");
        textViewIcon.setTypeface(font);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        textViewIcon.setLayoutParams(layoutParams);
        textViewIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        textViewIcon.setText(icon);
        textViewIconTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        textViewIconTitle.setText(title);

    }

    /**
     * Sets up nine tiles, each styled with setMenuItem and then given a click action. Eight tiles
     * use an 80 pixel icon box, and only Konsul uses 100. All nine end hidden, waiting for
     * animationIntro on resume.
     */
    private void initMenuItems(){

        setMenuItem(((ViewGroup) findViewById(R.id.menuItemFaq)),
                getLocalString(R.string.law_faq),
                getLocalString(R.string.law_faq_icon),
                80,25);
        // Faq, Diaspora and News each open a social page. The URL is resolved at click time from
        // the key passed to getSocialUrl.
        getActivity().findViewById(R.id.menuItemFaq).setOnClickListener( view -> {
            NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("pravo_quest"),getActivity());
        });


        setMenuItem(((ViewGroup) findViewById(R.id.menuItemDiaspora)),
                getLocalString(R.string.law_diaspora),
                getLocalString(R.string.law_diaspora_icon),
                80,25);
        getActivity().findViewById(R.id.menuItemDiaspora).setOnClickListener( view -> {
            NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("pravo_congress"),getActivity());
        });

        setMenuItem(((ViewGroup) findViewById(R.id.menuItemNews)),
                getLocalString(R.string.law_news),
                getLocalString(R.string.law_news_icon),
                80,25);
        getActivity().findViewById(R.id.menuItemNews).setOnClickListener( view -> {
            NavigationUtils.goTo(NavigationUtils.SOCIAL, getRestManager().getSocialUrl("pravo_news"),getActivity());
        });

        setMenuItem(((ViewGroup) findViewById(R.id.menuItemPhone)),
                getLocalString(R.string.law_phones),
                getLocalString(R.string.law_phones_icon),
                80,25);
        getActivity().findViewById(R.id.menuItemPhone).setOnClickListener( view -> {
            // Phone, LawDocs, About, Service and Konsul each start their own activity through
            // NavigationUtils.goTo with a class.
            NavigationUtils.goTo(DiasporsActivity.class, getActivity());
        });

        setMenuItem(((ViewGroup) findViewById(R.id.menuItemMemo)),
                getLocalString(R.string.law_memo),
                getLocalString(R.string.law_memo_icon),
                80,25);
        getActivity().findViewById(R.id.menuItemMemo).setOnClickListener( view -> {
            // Only the first stored file in the memo section is used. If no such record exists,
            // the click does nothing; otherwise the record's local path is opened as a PDF through
            // IntentUtils.
            FileData fileData = getDatabaseManager().getHelper().getFileDataDao().getFirstFilesDataBySection(FileDataSection.memo);
            if (fileData!=null){
                File file = new File(fileData.getLocalpath());
                IntentUtils.doPdf(getActivity(), file);
            }
        });

        setMenuItem(((ViewGroup) findViewById(R.id.menuItemLawDocs)),
                getLocalString(R.string.law_do_order),
                getLocalString(R.string.law_do_order_icon),
                80,25);
        getActivity().findViewById(R.id.menuItemLawDocs).setOnClickListener( view -> {
            NavigationUtils.goTo(CategoryLawActivity.class, getActivity());
        });

        setMenuItem((ViewGroup) findViewById(R.id.menuItemAbout),
                getLocalString(R.string.law_about),
                getLocalString(R.string.law_about_icon),
                80,25);
        getActivity().findViewById(R.id.menuItemAbout).setOnClickListener( view -> {
            NavigationUtils.goTo(AboutLawActivity.class, getActivity());
        });

        setMenuItem((ViewGroup) findViewById(R.id.menuItemService),
                getLocalString(R.string.law_service),
                getLocalString(R.string.law_service_icon),
                80,25);
        getActivity().findViewById(R.id.menuItemService).setOnClickListener( view -> {
            NavigationUtils.goTo(ServiceActivity.class, getActivity());
        });

        setMenuItem((ViewGroup) findViewById(R.id.menuItemKonsul),
                getLocalString(R.string.law_konsul),
                getLocalString(R.string.law_konsul_icon),
                100,25);
        getActivity().findViewById(R.id.menuItemKonsul).setOnClickListener( view -> {
            NavigationUtils.goTo(KonsulsActivity.class, getActivity());
        });

        // Hiding the tiles here keeps them from flashing before the first onResume starts the
        // intro.
        behaviorHideMenu();
    }

    /**
     * Makes all nine tiles invisible. AnimationStandart makes each one visible again as its
     * fade-in starts.
     */
    private void behaviorHideMenu(){
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemFaq),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemDiaspora),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemNews),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemPhone),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemMemo),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemLawDocs),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemAbout),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemService),false);
        ViewUtils.setVisible(getActivity().findViewById(R.id.menuItemKonsul),false);
    }

    /**
     * Konsul fades in on its own over 300 ms. The other eight fade in strictly one after another
     * at 50 ms each, in this order: Faq, Diaspora, News, Phone, Memo, LawDocs, About, Service.
     * Each next step starts only from the previous step's onEnd callback. Because the eight steps
     * run back to back, the chain takes at least 8 × 50 = 400 ms, and Konsul finishes first.
     */
    private void animationIntro(){
        YoYo.with(Techniques.FadeIn)
                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemKonsul)))
                .duration(300)
                .playOn(getActivity().findViewById(R.id.menuItemKonsul));
        // Each nested onEnd starts the next tile's animation, so adding, removing or reordering a
        // tile means moving a whole nesting level.
        YoYo.with(Techniques.FadeIn)
                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemFaq), new OnAnimationEndListener() {
                    @Override
                    public void onEnd() {
                        YoYo.with(Techniques.FadeIn)
                                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemDiaspora), new OnAnimationEndListener() {
                                    @Override
                                    public void onEnd() {
                                        YoYo.with(Techniques.FadeIn)
                                                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemNews), new OnAnimationEndListener() {
                                                    @Override
                                                    public void onEnd() {
                                                        YoYo.with(Techniques.FadeIn)
                                                                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemPhone), new OnAnimationEndListener() {
                                                                    @Override
                                                                    public void onEnd() {
                                                                        YoYo.with(Techniques.FadeIn)
                                                                                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemMemo), new OnAnimationEndListener() {
                                                                                    @Override
                                                                                    public void onEnd() {
                                                                                        YoYo.with(Techniques.FadeIn)
                                                                                                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemLawDocs), new OnAnimationEndListener() {
                                                                                                    @Override
                                                                                                    public void onEnd() {
                                                                                                        YoYo.with(Techniques.FadeIn)
                                                                                                                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemAbout), new OnAnimationEndListener() {
                                                                                                                    @Override
                                                                                                                    public void onEnd() {
                                                                                                                        // Service is the last link, so its listener has no
                                                                                                                        // end callback and the chain stops here.
                                                                                                                        YoYo.with(Techniques.FadeIn)
                                                                                                                                .withListener(new AnimationStandart(getActivity().findViewById(R.id.menuItemService)))
                                                                                                                                .duration(50)
                                                                                                                                .playOn(getActivity().findViewById(R.id.menuItemService));
                                                                                                                    }
                                                                                                                }))
                                                                                                                .duration(50)
                                                                                                                .playOn(getActivity().findViewById(R.id.menuItemAbout));
                                                                                                    }
                                                                                                }))
                                                                                                .duration(50)
                                                                                                .playOn(getActivity().findViewById(R.id.menuItemLawDocs));
                                                                                    }
                                                                                }))
                                                                                .duration(50)
                                                                                .playOn(getActivity().findViewById(R.id.menuItemMemo));

                                                                    }
                                                                }))
                                                                .duration(50)
                                                                .playOn(getActivity().findViewById(R.id.menuItemPhone));
                                                    }
                                                }))
                                                .duration(50)
                                                .playOn(getActivity().findViewById(R.id.menuItemNews));
                                    }
                                }))
                                .duration(50)
                                .playOn(getActivity().findViewById(R.id.menuItemDiaspora));
                    }
                }))
                .duration(50)
                .playOn(getActivity().findViewById(R.id.menuItemFaq));
    }

    /**
     * Adapts the animator listener to the tile intro. It shows the tile when its animation starts
     * and, if a callback was given, runs that callback when it ends.
     */
    @SuppressWarnings("unused")
    public class AnimationStandart implements Animator.AnimatorListener {

        /**
         * viewHidden is the tile to reveal, and endListener is the next step of the chain, which
         * may be null.
         */
        private View viewHidden;
        private OnAnimationEndListener endListener;

        public AnimationStandart(View viewHidden, OnAnimationEndListener endListener) {
            this.viewHidden = viewHidden;
            this.endListener = endListener;
        }

        /**
         * This constructor leaves endListener null, so onAnimationEnd does nothing; it is used for
         * Konsul and for the last tile of the chain.
         */
        public AnimationStandart(View viewHidden) {
            this.viewHidden = viewHidden;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Visibility is switched here, not before playOn, so a tile stays hidden until its own
            // turn in the sequence.
            ViewUtils.setVisible(viewHidden, true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The null check lets this single listener class serve both chained steps and terminal
            // steps.
            if (endListener!=null)endListener.onEnd();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Callback through which one tile's finished fade-in starts the next tile's.
     */
    public interface OnAnimationEndListener{
        void onEnd();
    }



    // MENU METHODS ------------------------------------------------------------------------------------------------------

    public void initToolbar(AppCompatActivity activity, String toolbarTitle){
        // The two string ids are the toggle's open and close descriptions. The toggle ties the
        // drawer layout to the action bar's home button.
        mDrawerToggle = new ActionBarDrawerToggle(this, navigationDrawerLayout, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        // Enabling the home button and up display gives the toggle a button whose clicks reach
        // onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(toolbarTitle);

        expandbleNavigationAdapter = new ExpandbleNavigationAdapter(getActivity());
        // The adapter builds its own group list and owns the group and child click handling, so
        // navigation behaviour lives in ExpandbleNavigationAdapter rather than here.
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        // Passing null removes the list's default expand arrow from the group rows.
        navigationDrawer.setGroupIndicator(null);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registering the toggle as the drawer listener lets it update the indicator as the drawer
        // opens and closes.
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // The last CounterEvent stored under the key counter_object is applied right away, so the
        // badges show cached counts before any new event arrives. The stored object is loaded
        // twice, once for the check and once for the call.
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null)
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));

    }

    /**
     * Runs on the main thread because it updates the adapter and redraws the list. It does nothing
     * until both the drawer view and the adapter exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent event) {
        if (navigationDrawer != null && expandbleNavigationAdapter != null) {
            // Each setter receives a pair of values from the event: a total count and its matching
            // new count. Seven sections are updated this way.
            expandbleNavigationAdapter.setNotifCounter(event.getUved(), event.getUvedNew());
            expandbleNavigationAdapter.setMessagesCounter(event.getMessages(), event.getMessagesNew());
            expandbleNavigationAdapter.setFriendsCounter(event.getFriends(), event.getFriendsNew());
            expandbleNavigationAdapter.setMyNewsCounter(event.getMynews(), event.getMynewsNew());
            expandbleNavigationAdapter.setFotoCounter(event.getPhoto(), event.getPhotoNew());
            expandbleNavigationAdapter.setMusicCounter(event.getMusic(), event.getMusicNew());
            expandbleNavigationAdapter.setVideoCounter(event.getVideo(), event.getVideoNew());
            // The adapter is told to refresh only after all seven pairs are set, so the list
            // redraws once per event.
            expandbleNavigationAdapter.notifyDataSetChanged();
        }
    }



    //LIFE & TOOLBAR EVENTS-------------------------------------------------------------------------------------------------



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated main menu appear in the toolbar.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // consumed stays true when the toggle handles the click or when the sync item is handled.
        // Only unknown items fall through to the superclass result.
        boolean consumed = true;
        // The toggle gets the first chance at each item, so home button clicks open or close the
        // drawer and never reach the switch.
        if (mDrawerToggle == null || !mDrawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_bar_sync:
                    // SyncService is started only if it is not already running. A second tap while
                    // it runs shows an orange toast instead of starting another sync.
                    if (!ServiceUtils.isMyServiceRunning(SyncService.class, getActivity())) {
                        Intent intent = new Intent(getActivity(), SyncService.class);
                        getActivity().startService(intent);
                        // Each branch breaks on its own, so the sync case never falls through into
                        // default.
                        break;
                    }
                    else{
                        SuperToast superToast = new SuperToast(getActivity());
                        superToast.setBackground(SuperToast.Background.ORANGE);
                        superToast.setTextColor(Color.WHITE);
                        superToast.setText(StringUtils.getString(getActivity(), R.string.action_bar_sync_almost));
                        superToast.show();
                        break;
                    }
                default:
                    consumed = super.onOptionsItemSelected(item);
            }
        }

        return consumed;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) {
            // Syncing after the superclass has finished restoring state lets the drawer indicator
            // match whether the drawer was left open or closed.
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            // Passing the new configuration on lets the toggle refresh its indicator, for example
            // after a rotation.
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }



    //SYNCHRONIZATION---------------------------------------------------------------------------------------------------------

    public void initSynchroListener(){
        setOnSynchronistionStatusListener(new OnSynchronistionStatusListener() {
            @Override
            public void startSynchro() {
            }

            @Override
            public void stopSynchro() {
                // Recreating the activity reruns onCreate, which rebuilds the drawer and tiles and
                // applies the cached counters again.
                getActivity().recreate(); // full refresh of the menu items
            }

            @Override
            public void errorSynchro() {
            }
        });
    }


}
