/*
 * Robolectric tests of the feedback form, opened after logging in before each test: sending stores
 * the text on the backend under the user's login, shows a success toast and starts the start menu,
 * while the send button stays disabled without text and a stopped server leads to the error
 * screen.
 */
package bush.com.feedback.freedom.dallol;

import android.widget.Button;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static bush.com.feedback.freedom.dallol.ProblemsActivityTest.nextStarted;
import static bush.com.feedback.freedom.dallol.ProblemsActivityTest.shownToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends BackendTestBase {

    private FeedbackActivity activity;
    private EditText text;
    private Button send;

    @Before
    public void open() {
        loginAs(RUSTAM_HASH);
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        text = (EditText) activity.findViewById(R.id.editTextContent);
        send = (Button) activity.findViewById(R.id.buttonSend);
    }

    @Test
    public void sendingStoresFeedbackAndOpensStartMenu() {
        text.setText("Спасибо за помощь");
        send.performClick();

        assertEquals(StartMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Login and text are joined so one assertion checks both fields of the first stored entry.
        assertEquals("rustam Спасибо за помощь", server.state().feedback.get(0).login + " " + server.state().feedback.get(0).text);
        assertEquals(activity.getString(R.string.do_feedback_success), shownToast());
    }

    @Test
    public void sendOnlyWithTextAndNetworkErrorOpensErrorScreen() {
        // Send follows the text: enabled once there is any character, disabled again when it is
        // cleared.
        assertFalse(send.isEnabled());
        text.setText("x");
        assertTrue(send.isEnabled());
        text.setText("");
        assertFalse(send.isEnabled());

        text.setText("y");
        // With the server stopped the request fails, and the form opens the error screen instead
        // of the start menu.
        server.stop();
        send.performClick();
        assertEquals(ErrorConnectionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
