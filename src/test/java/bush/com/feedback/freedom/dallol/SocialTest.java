/*
 * Checks the web screen, SocialActivity. It loads its URL extra into a web view and shows the page
 * as its title. On a failed load it shows a refresh layout. It keeps the service's own links in
 * the view and hands others to a browser, and it turns commands from the page's "Android"
 * JavaScript bridge into screen starts. open and awaitPage are public so other tests can open a
 * notification's or menu's intent and wait for its page.
 */
package bush.com.feedback.freedom.dallol;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;
import bush.com.feedback.freedom.dallol.Services.Rest.RestManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkResourceClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends BackendTestBase {

    /**
     * setup drives the activity through create, start and resume, so the load has begun when this
     * returns.
     */
    public static SocialActivity open(Intent intent) {
        return Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
    }

    private static SocialActivity open(String url) {
        return open(new Intent(context(), SocialActivity.class).putExtra(SocialActivity.URL, url));
    }

    public static void awaitPage(SocialActivity social, String url) {
        // A page counts as loaded once the action bar title equals its url. After that the view
        // must report the same url and the refresh layout must not be visible.
        await(() -> url.equals(String.valueOf(social.getSupportActionBar().getTitle())));
        assertEquals(url, social.webView.getUrl());
        assertNotEquals(View.VISIBLE, social.relativeLayoutRefresh.getVisibility());
    }

    /**
     * Consumes the next started intent and returns its target class, or null when nothing was
     * started.
     */
    private static Class<?> started(SocialActivity social) {
        Intent next = shadowOf(social).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void tileOpensItsPageInTheWebScreen() {
        loginAs(RUSTAM_HASH);
        StartMenuActivity menu = Robolectric.buildActivity(StartMenuActivity.class).setup().get();
        menu.findViewById(R.id.menuItemNew).performClick();

        Intent intent = shadowOf(menu).getNextStartedActivity();
        String url = intent.getStringExtra(SocialActivity.URL);
        assertEquals("news", Uri.parse(url).getQueryParameter("page"));
        awaitPage(open(intent), url);
    }

    @Test
    public void failedLoadShowsRefreshWhoseButtonLoadsThePageAgain() throws Exception {
        loginAs(RUSTAM_HASH);
        // Stopping the backend makes the first load fail. The new server is assigned to the
        // inherited field, so the rest of the test uses it.
        server.stop();
        String url = new RestManager(context()).getSocialUrl("wall");
        SocialActivity social = open(url);
        await(() -> social.relativeLayoutRefresh.getVisibility() == View.VISIBLE);

        server = BackendServer.start();
        social.buttonRefresh.performClick();
        awaitPage(social, url);
    }

    @Test
    public void drawerLinksStayInTheViewAndOutsideLinksLeaveIt() throws Exception {
        loginAs(RUSTAM_HASH);
        SocialActivity social = open(new RestManager(context()).getSocialUrl("news"));
        // Drawer position 5 must lead to the wall page.
        social.navigationDrawer.performItemClick(null, 5, 0);
        awaitPage(social, new RestManager(context()).getSocialUrl("wall"));

        // The link handler is a private field of the web view, so it is read reflectively and
        // called directly.
        Field field = social.webView.getClass().getDeclaredField("resourceClient");
        field.setAccessible(true);
        XWalkResourceClient links = (XWalkResourceClient) field.get(social.webView);
        // A service url returns false, so the view loads it itself.
        assertFalse(links.shouldOverrideUrlLoading(social.webView, new RestManager(context()).getSocialUrl("friends")));
        links.shouldOverrideUrlLoading(social.webView, "https://other.example/");
        assertNull(started(social));
        // Each http link outside the service returns true and opens ACTION_VIEW with exactly that
        // url. This holds even when the service's domain appears in the link's path and query.
        for (String outside : new String[] {"http://other.example/", "http://other.example/www.service.example/?from=service.example"}) {
            assertTrue(links.shouldOverrideUrlLoading(social.webView, outside));
            Intent browser = shadowOf(social).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(outside, browser.getDataString());
        }
    }

    @Test
    public void pageCommandsOpenTheirScreens() throws Exception {
        loginAs(RUSTAM_HASH);
        SocialActivity social = open(new RestManager(context()).getRegisterUrl());
        // The object the page reaches as "Android".
        Object android = social.webView.getJavascriptInterface("Android");

        fromPage(android, "anketa");
        assertEquals(AnketaActivity.class, started(social));
        fromPage(android, "work_redirect_search");
        assertEquals(WorkPlaceActivity.class, started(social));
        fromPage(android, "register_ok");
        assertEquals(AutorizationActivity.class, started(social));
        assertEquals(social.getString(R.string.autorization_regist_by_mail), ShadowToast.getTextOfLatestToast());
        // An unknown command starts nothing.
        fromPage(android, "other");
        assertNull(started(social));
    }

    /** Calls the bridge's take as a page does: on a thread of its own, with no looper. */
    private static void fromPage(Object android, String command) throws Exception {
        Method take = android.getClass().getMethod("take", String.class);
        // setAccessible lets the call through even when the bridge's class itself is not public.
        take.setAccessible(true);
        // A one-element array carries the failure out of the lambda, because captured locals must
        // be effectively final.
        Throwable[] failure = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                take.invoke(android, command);
            } catch (ReflectiveOperationException e) {
                // Unwraps the InvocationTargetException to the exception the bridge threw.
                failure[0] = e.getCause();
            }
        });
        page.start();
        page.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        // Runs whatever the bridge posted to the main looper, such as an activity start or a
        // toast, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
