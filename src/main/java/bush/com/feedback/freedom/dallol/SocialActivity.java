/*
 * Shows the social site in an XWalkView beside a navigation drawer whose items load site pages and
 * show counters. onCreate chooses the start page, taking the intent's url extra only for an http
 * or https URL on the site's host, and onXWalkReady installs the clients and the script bridge
 * before loading it. The static nowPage is what refresh reloads; drawer clicks and finished loads
 * update it. Load errors and error titles show the refresh panel, while refresh and navigation
 * hide it. Counters come from EventBus while the activity is started and from saved preferences at
 * creation.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bush.com.feedback.freedom.dallol.Components.Adapters.ExpandbleNavigationAdapter;
import bush.com.feedback.freedom.dallol.Components.Templates.CrossWalkActivity;
import bush.com.feedback.freedom.dallol.Domain.Event.CounterEvent;
import bush.com.feedback.freedom.dallol.Domain.Item.NavigationElement;
import bush.com.feedback.freedom.dallol.Domain.Item.NavigationSubElement;
import bush.com.feedback.freedom.dallol.Services.Preferenses.Preferences;
import bush.com.feedback.freedom.dallol.Utils.NavigationUtils;
import bush.com.feedback.freedom.dallol.Utils.ViewUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import java.util.Locale;

public class SocialActivity extends CrossWalkActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.buttonRefresh)
    Button buttonRefresh;
    @InjectView(R.id.navigation_drawer)
    ExpandableListView navigationDrawer;
    @InjectView(R.id.navigation_drawer_layout)
    DrawerLayout navigationDrawerLayout;
    @InjectView(R.id.relativeLayoutRefresh)
    RelativeLayout relativeLayoutRefresh;
    @InjectView(R.id.webView)
    XWalkView webView;

    private ActionBarDrawerToggle mDrawerToggle;
    private String LOG;
    /**
     * Static, so it outlives the activity and is shared by every instance; onCreate overwrites it
     * before the first load.
     */
    private static String nowPage = "";
    private static String baseURL = "http://www.social.example/";
    /**
     * isSocialUrl accepts exactly this host or any subdomain of it.
     */
    private static String baseURLHost = "service.example";
    private static String empty = "about:blank";

    /**
     * onReceivedTitle treats a title equal to this as an error page.
     */
    private String errorTitle = "";
    private String mCameraPhotoPath;

    ExpModifiNavigationAdapter expandbleNavigationAdapter;

    public static final int INPUT_FILE_REQUEST_CODE = 1;
    private ValueCallback<String[]> mFilePathStringCallback;
    private ValueCallback<Uri[]> mFilePathUriCallback;
    public static final String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";
    /**
     * Intent extra key for a page to open; a value that isSocialUrl rejects is ignored and baseURL
     * is used.
     */
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_crosswalk_base);
        // Must follow setContentView and precede initToolbar, which uses the injected toolbar,
        // drawer and list fields.
        ButterKnife.inject(this);
        initToolbar(getActivity(), getLocalString(R.string.social_title));
        initProgressBar((RelativeLayout)findViewById(R.id.progress));

        Intent intent = getIntent();

        String intentUrl = intent.getStringExtra(URL);
        // Example: an https extra on a subdomain of baseURLHost becomes nowPage, while a missing
        // extra, another host or a non-web scheme falls back to baseURL.
        if (intentUrl != null && isSocialUrl(intentUrl)) {
            nowPage = intentUrl;
        } else {
            nowPage = baseURL;
        }

        // Retries the remembered page and hides the refresh panel at once; onPageLoadStarted then
        // shows the progress bar.
        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.load(nowPage,null);
                behaviorWeb();
            }
        });

        LOG = getClass().getSimpleName();
        // Switched off in onPageLoadStopped; the first load itself starts only in onXWalkReady.
        behaviorProgressBar(true);
    }

    /**
     * Rejects strings without a scheme or host, such as relative paths, and any scheme other than
     * http or https, in any letter case.
     */
    private static boolean isSocialUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // A fixed locale keeps lowercasing independent of the device language. Example: "m." plus
        // baseURLHost passes the suffix check, but a host that only ends in the same letters
        // without the dot fails.
        host = host.toLowerCase(Locale.US);
        return host.equals(baseURLHost) || host.endsWith("." + baseURLHost);
    }

    /**
     * The clients and bridge are set before the first load, so its start, finish and errors
     * already go through them; page scripts reach the bridge as Android.
     */
    @Override
    protected void onXWalkReady() {
        webView.setUIClient(new OptimiseUIClient(webView));
        webView.setResourceClient(new ResourseClient(webView));
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        webView.load(nowPage,null);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so counter events posted while stopped are
        // missed; initToolbar shows the last saved counters instead.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }



    public void initToolbar(AppCompatActivity activity, String title) {
        mDrawerToggle =
                new ActionBarDrawerToggle(this, navigationDrawerLayout, R.string.start_menu_toolbar, R.string.app_name);
        activity.setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        // The subclass below overrides groupNavigator and childNavigator, so drawer choices load
        // pages into this activity's view.
        expandbleNavigationAdapter = new ExpModifiNavigationAdapter(getActivity());
        expandbleNavigationAdapter.setGroupElements(expandbleNavigationAdapter.createNavigationElements());
        expandbleNavigationAdapter.setActivityToRefresh(getActivity());
        navigationDrawer.setAdapter(expandbleNavigationAdapter);
        navigationDrawer.setOnGroupClickListener(expandbleNavigationAdapter.getDefaultOnGroupClickListener());
        navigationDrawer.setOnChildClickListener(expandbleNavigationAdapter.getDefaultOnChildClickListener());
        navigationDrawer.setGroupIndicator(null);

        mDrawerToggle.setDrawerIndicatorEnabled(true);
        navigationDrawerLayout.setDrawerListener(mDrawerToggle);

        // Show the counters saved from the last update
        if (Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class) != null) {
            // The drawer and adapter were assigned just above, so the null checks in
            // onCountersReceive pass and the saved counters are drawn.
            onCountersReceive(Preferences.loadObjectData(getActivity(), "counter_object", CounterEvent.class));
        }

    }

    /**
     * Ties page loading to the screen: it shows the progress bar on start, and on finish hides it,
     * sets the toolbar title and records the page in nowPage.
     */
    private class OptimiseUIClient extends XWalkUIClient{
        public OptimiseUIClient(XWalkView view) {
            super(view);
        }

        @Override
        public void onPageLoadStarted(XWalkView view,String url) {
            Logger.d("onPageStarted, url is " + url);
            behaviorProgressBar(true);
            super.onPageLoadStarted(view,url);
        }

        @Override
        public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
            Logger.d("onPageFinished, url is " + url + " With status " + status.toString());
            // The blank page shown after an error keeps the default title and leaves nowPage on
            // the earlier page, so refresh retries that one. An untitled page shows "..." and any
            // other shows its title, and both record url.
            if (view.getTitle().equals(empty)){
                getSupportActionBar().setTitle(getLocalString(R.string.social_title));
            } else if (view.getTitle().equals("")){
                getSupportActionBar().setTitle("...");
                nowPage = url;
            } else {
                getSupportActionBar().setTitle(view.getTitle());
                nowPage = url;
            }
            behaviorProgressBar(false);
            super.onPageLoadStopped(view,url,status);
        }

        @Override
        public void onReceivedTitle(XWalkView view, String title) {
            Logger.d("title is " + title);
            if (title!=null&&title.equals(errorTitle)){
                behaviorError();
            }
            super.onReceivedTitle(view,title);
        }

        @Override
        public void openFileChooser(XWalkView view, final ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // File upload is not supported; cancel the request
            uploadFile.onReceiveValue(null);
        }
    }

    private class ResourseClient extends XWalkResourceClient{
        public ResourseClient(XWalkView view) {
            super(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
            Logger.d("shouldOverrideUrlLoading, url is " + url);
            if(isSocialUrl(url)) {
                Logger.d("Url is loading");
            } else if (url != null) {
                // Foreign http links are opened in an external app
                if (url.startsWith("http://")) {
                    view.getContext().startActivity(
                            new Intent (Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
            Logger.d("Error " + description);
            behaviorError();
            view.load(empty,null);
        }

    }

    /**
     * Reached from EventBus on the main thread and directly from initToolbar. Each setter gets a
     * pair of values from the event, and notifyDataSetChanged redraws the drawer. Nothing happens
     * while the drawer or adapter is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountersReceive(CounterEvent counterEvent) {
        if (navigationDrawer != null) {
            if (expandbleNavigationAdapter != null) {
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
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button press to open or close the drawer; other items fall
        // through to super.
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after the instance state is restored, so the drawer indicator matches a drawer that
        // was left open.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        webView.onActivityResult(requestCode,resultCode,data);
    }

    private class ExpModifiNavigationAdapter extends ExpandbleNavigationAdapter {
        public ExpModifiNavigationAdapter(Context context) {
            super(context);
        }

        /**
         * Turns the item link into a full URL with getRestManager().getSocialUrl and stores it in
         * nowPage so that refresh can repeat it. It then loads the page, hides the refresh panel
         * and closes the drawer; childNavigator does the same for sub-items.
         */
        @Override
        protected void groupNavigator(NavigationElement element) {
            Logger.d("Navigate to " + element.getLink());
            nowPage = getRestManager().getSocialUrl(element.getLink());
            webView.load(nowPage,null);
            behaviorWeb();
            navigationDrawerLayout.closeDrawer(navigationDrawer);
        }

        @Override
        protected void childNavigator(NavigationSubElement subElement) {
            Logger.d("Navigate to " + subElement.getLink());
            nowPage = getRestManager().getSocialUrl(subElement.getLink());
            webView.load(nowPage,null);
            behaviorWeb();
            navigationDrawerLayout.closeDrawer(navigationDrawer);
        }
    }

    /**
     * The refresh panel is the only error display: load errors and error titles show it, and
     * refresh and drawer navigation hide it through behaviorWeb.
     */
    public void behaviorError(){
        getSupportActionBar();
        ViewUtils.setVisible(relativeLayoutRefresh, true);
    }

    public void behaviorWeb(){
        getSupportActionBar();
        ViewUtils.setVisible(relativeLayoutRefresh, false);
    }

    private class WebAppInterface {
        private Context context;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context c) {
            context = c;
        }

        /** Navigate to a screen on a command from the web page */
        @JavascriptInterface
        public void take(String something) {
            Logger.d("take " + something);

            // Unknown commands are only logged. "anketa" and "work_redirect_search" each open a
            // screen, and "register_ok" shows a toast before opening its screen.
            switch (something){

                case "anketa": NavigationUtils.goTo(AnketaActivity.class, context); break;
                case "work_redirect_search": NavigationUtils.goTo(WorkPlaceActivity.class, context); break;
                case "register_ok":
                    // The page calls the bridge on its own thread; a toast needs the main one.
                    runOnUiThread(() -> Toast.makeText(getActivity(), getLocalString(R.string.autorization_regist_by_mail), Toast.LENGTH_SHORT).show());
                    NavigationUtils.goTo(AutorizationActivity.class, context);
                    break;

            }
        }
    }
}
