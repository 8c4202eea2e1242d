/*
 * Bridges a compound button's check-state callback to _lambda$initListeners$12 on the stored
 * AnketaActivity. The class holds one final activity reference and does nothing besides forwarding
 * the button and its new state.
 */
package bush.com.feedback.freedom.dallol;

import android.widget.CompoundButton;

import java.lang.invoke.LambdaForm$Hidden;

final class AnketaActivity$$Lambda$13 implements CompoundButton.OnCheckedChangeListener {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$13(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static CompoundButton.OnCheckedChangeListener get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$13(anketaActivity);
    }

    /**
     * Creates a separate listener instance on each call. Nothing is cached between calls.
     */
    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$13(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any exception raised by the activity method escapes into the framework's check-change
        // dispatch.
        this.arg$1._lambda$initListeners$12(compoundButton, isChecked);
    }
}
