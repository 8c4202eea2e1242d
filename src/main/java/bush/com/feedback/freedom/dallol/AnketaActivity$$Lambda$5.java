/*
 * Forwards each click on a view to _lambda$initListeners$4 of the captured AnketaActivity, along
 * with the view that was clicked.
 */
package bush.com.feedback.freedom.dallol;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class AnketaActivity$$Lambda$5 implements View.OnClickListener {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$5(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static View.OnClickListener get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$5(anketaActivity);
    }

    /**
     * Allocates a fresh listener for each call and binds it to the supplied activity.
     */
    public static View.OnClickListener lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$5(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // The activity receives the exact view instance that raised the click, which lets one
        // method tell several views apart.
        this.arg$1._lambda$initListeners$4(view);
    }
}
