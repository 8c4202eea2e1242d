/*
 * Tests the problem-report screen against the backend replacement. Choosing a listed problem and
 * submitting it sends the problem with the current position, opens the start menu and shows a
 * success toast. The tests also cover sending zero coordinates when no position is set, a rejected
 * repeat, a network failure that opens the error screen, and sending nothing when the list is
 * empty. Every test starts from open() or the same login-and-build steps. Two static helpers read
 * what the user saw: nextStarted() gets the next activity started and shownToast() gets the newest
 * toast text.
 */
package bush.com.feedback.freedom.dallol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendState;
import bush.com.feedback.freedom.dallol.Domain.Rest.ProblemsResponse;
import bush.com.feedback.freedom.dallol.Services.Location.LocationStack;

import com.github.johnpersano.supertoasts.SuperToast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProblemsActivityTest extends BackendTestBase {

    @Test
    public void reportSendsChosenProblemWithPosition() {
        // The position is stored before the screen opens, so the report is expected to carry 55.75
        // and 37.62.
        LocationStack.updateLocation(55.75, 37.62);
        ProblemsActivity activity = open();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerServices);
        // Entry 1 is the second of the three problems the backend replacement lists, so the
        // report's id is expected to be 2.
        assertEquals("Изъятие документов", ((ProblemsResponse) spinner.getItemAtPosition(1)).getName());
        spinner.setSelection(1);
        activity.findViewById(R.id.buttonServices).performClick();

        assertEquals(StartMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        BackendState.Report report = server.state().problemReports.get(0);
        // The four fields are joined into one string so that a single assertion shows all of them
        // when it fails.
        assertEquals("rustam 2 55.75 37.62", report.login + " " + report.id + " " + report.lat + " " + report.lon);
        assertEquals(activity.getString(R.string.do_problem_success), shownToast());
    }

    @Test
    public void noPositionSendsZerosRepeatIsRejectedNetworkErrorOpensErrorScreen() {
        ProblemsActivity activity = open();
        View submit = activity.findViewById(R.id.buttonServices);
        submit.performClick();
        // Taking the start intent off the queue here lets the later assertNull judge only the
        // second click.
        nextStarted(activity);
        assertEquals(0.0, server.state().problemReports.get(0).lat, 0);
        assertEquals(0.0, server.state().problemReports.get(0).lon, 0);

        // Clearing the toasts makes sure shownToast() returns the rejection text, not the earlier
        // success.
        SuperToast.cancelAllSuperToasts();
        submit.performClick();
        // Submitting the same problem again is expected to be refused: a reject toast appears and
        // no screen opens.
        await(() -> activity.getString(R.string.do_service_reject).equals(shownToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the server down, the third click becomes a connection failure.
        server.stop();
        submit.performClick();
        assertEquals(ErrorConnectionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void submitSendsNothingWhileNoProblemIsListed() {
        loginAs(RUSTAM_HASH);
        server.state().problems.clear();
        ProblemsActivity empty = Robolectric.buildActivity(ProblemsActivity.class).setup().get();
        View progress = empty.findViewById(R.id.progress);
        // The progress view turning invisible marks the end of loading. Because it stays invisible
        // after the click, no request was started.
        await(() -> progress.getVisibility() == View.INVISIBLE);
        empty.findViewById(R.id.buttonServices).performClick();
        assertEquals(View.INVISIBLE, progress.getVisibility());

        server.stop();
        // With the server stopped, loading the list itself fails and opens the error screen, and a
        // click afterwards must record no report.
        ProblemsActivity failed = Robolectric.buildActivity(ProblemsActivity.class).setup().get();
        assertEquals(ErrorConnectionActivity.class.getName(), nextStarted(failed).getComponent().getClassName());
        failed.findViewById(R.id.buttonServices).performClick();
        assertTrue(server.state().problemReports.isEmpty());
    }

    private ProblemsActivity open() {
        loginAs(RUSTAM_HASH);
        ProblemsActivity activity = Robolectric.buildActivity(ProblemsActivity.class).setup().get();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerServices);
        // The spinner is filled asynchronously, so the test polls until all three problems are in
        // it.
        await(() -> spinner.getCount() == 3);
        return activity;
    }

    static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns. The one-element array keeps the
        // value from the same call that found it non-null, so the lambda can hand it back.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the SuperToast last put on screen, null when none is. */
    static String shownToast() {
        ShadowWindowManagerImpl windows = Shadow.extract(context().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // The loop walks the attached views from last to first, so the newest toast wins. Only
        // views that contain message_textview count.
        for (int i = views.size() - 1; i >= 0; i--) {
            TextView text = (TextView) views.get(i).findViewById(R.id.message_textview);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

}
