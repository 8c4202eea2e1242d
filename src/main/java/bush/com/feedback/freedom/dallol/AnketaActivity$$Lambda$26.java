/*
 * Transforms an AnketaResponse by delegating to the captured AnketaActivity's
 * _lambda$onValidationSucceeded$25 and returning its result, so it fits as an RxJava Func1 step.
 */
package bush.com.feedback.freedom.dallol;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class AnketaActivity$$Lambda$26 implements Func1 {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$26(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static Func1 get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$26(anketaActivity);
    }

    /**
     * Returns a new function object on every call, each keeping its own reference to the activity.
     */
    public static Func1 lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$26(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Whatever the activity method returns, including null, is handed back as is. An input of
        // the wrong type throws ClassCastException at the cast.
        return this.arg$1._lambda$onValidationSucceeded$25((AnketaResponse) obj);
    }
}
