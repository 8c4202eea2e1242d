/*
 * Passes a SingleStore received through RxJava's Action1 to _lambda$onValidationSucceeded$27 on
 * the captured AnketaActivity, so that activity consumes the emitted store object.
 */
package bush.com.feedback.freedom.dallol;

import bush.com.feedback.freedom.dallol.Domain.Dao.SingleStore;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class AnketaActivity$$Lambda$28 implements Action1 {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$28(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static Action1 get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$28(anketaActivity);
    }

    /**
     * Returns a newly allocated action on each call. The supplied activity stays referenced while
     * the action is alive.
     */
    public static Action1 lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$28(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The store object is forwarded as the same reference. An emitted value of any other type
        // fails with ClassCastException before the activity is called.
        this.arg$1._lambda$onValidationSucceeded$27((SingleStore) obj);
    }
}
