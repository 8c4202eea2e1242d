/*
 * Maps a SaveAnketaResponse to whatever the captured AnketaActivity's
 * _lambda$onValidationSucceeded$23 returns, so it can serve as an RxJava Func1 transformation
 * step. The result goes back to the caller unchanged.
 */
package bush.com.feedback.freedom.dallol;

import bush.com.feedback.freedom.dallol.Domain.Rest.SaveAnketaResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class AnketaActivity$$Lambda$24 implements Func1 {
    private final AnketaActivity arg$1;

    private AnketaActivity$$Lambda$24(AnketaActivity anketaActivity) {
        this.arg$1 = anketaActivity;
    }

    private static Func1 get$Lambda(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$24(anketaActivity);
    }

    /**
     * Builds a fresh Func1 for each call, bound to the given activity.
     */
    public static Func1 lambdaFactory$(AnketaActivity anketaActivity) {
        return new AnketaActivity$$Lambda$24(anketaActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The returned Object is exactly the activity method's result, null included. An input
        // that is not a SaveAnketaResponse throws ClassCastException before the method runs.
        return this.arg$1._lambda$onValidationSucceeded$23((SaveAnketaResponse) obj);
    }
}
