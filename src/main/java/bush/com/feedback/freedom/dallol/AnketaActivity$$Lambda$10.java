/*
 * Forwards clicks to _lambda$initListeners$9 on the captured AnketaActivity. The listener keeps no
 * state apart from that one activity reference, which is set once in the constructor.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class AnketaActivity$$Lambda$10 implements View.OnClickListener {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$10(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static View.OnClickListener get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$10(anketaActivity);
    }

    /**
     * Builds a new listener on every call rather than reusing one, so identity comparisons between
     * two results are false.
     */
    public static View.OnClickListener lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$10(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Any exception thrown by the activity method propagates straight back to the view that
        // dispatched the click.
        this.arg$1._lambda$initListeners$9(view);
    }
}
