/*
 * Exposes the static SyncService.clearFileIfEmpty as an RxJava Func1 that takes a File and returns
 * the method's result.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ClearFileIfEmptyLambda implements Func1 {
    /**
     * Holds no state, so lambdaFactory hands every caller this one shared instance.
     */
    private static final ClearFileIfEmptyLambda instance = new ClearFileIfEmptyLambda();

    private ClearFileIfEmptyLambda() {}

    public static Func1 lambdaFactory() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object file) {
        return SyncService.clearFileIfEmpty((File)file);
    }
}
