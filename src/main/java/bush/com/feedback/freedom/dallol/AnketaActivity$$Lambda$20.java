/*
 * Acts as an Action1 that casts each emitted item to List and gives it to
 * _lambda$initAnketaDictionaries$19 on the captured AnketaActivity.
 */
package bush.com.feedback.freedom.dallol;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final class AnketaActivity$$Lambda$20 implements Action1 {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$20(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static Action1 get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$20(anketaActivity);
    }

    /**
     * Returns a fresh action on every call. The supplied activity stays referenced for as long as
     * the action is reachable.
     */
    public static Action1 lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$20(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-List emission fails here with ClassCastException. A null item passes the cast and
        // reaches the activity unchanged.
        this.arg$1._lambda$initAnketaDictionaries$19((List) obj);
    }
}
