/*
 * Receives a Throwable through Action1 and forwards it to _lambda$onValidationSucceeded$24 on the
 * captured AnketaActivity. The action holds only that activity reference.
 */
package bush.com.feedback.freedom.dallol;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class AnketaActivity$$Lambda$25 implements Action1 {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$25(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static Action1 get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$25(anketaActivity);
    }

    /**
     * Each call yields a separate action bound to the supplied activity.
     */
    public static Action1 lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$25(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Only a Throwable or null passes this cast. Any other emitted type fails with
        // ClassCastException.
        this.arg$1._lambda$onValidationSucceeded$24((Throwable) obj);
    }
}
