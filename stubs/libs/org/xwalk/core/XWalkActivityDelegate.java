// Stand-in for Crosswalk's XWalkActivityDelegate: there is no engine to wait for, so it is ready at the first onResume.
package org.xwalk.core;

import android.app.Activity;

public class XWalkActivityDelegate {

    private final Runnable completeCommand;
    private boolean ready;

    /**
     * The cancel command is never run: readiness cannot fail.
     */
    public XWalkActivityDelegate(Activity activity, Runnable cancelCommand, Runnable completeCommand) {
        this.completeCommand = completeCommand;
    }

    public boolean isXWalkReady() {
        return ready;
    }

    public boolean isSharedMode() {
        return false;
    }

    /**
     * The first call reports readiness by running the complete command. Later calls do nothing.
     */
    public void onResume() {
        if (!ready) {
            ready = true;
            completeCommand.run();
        }
    }
}
