/*
 * Wraps the instance method clearDir of one SyncService as an RxJava Func1, so each value passed
 * to call is treated as a File and mapped to what clearDir returns for it.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class ClearDirLambda implements Func1 {
    private final SyncService service;

    private ClearDirLambda(SyncService service) {
        this.service = service;
    }

    private static Func1 getLambda(SyncService service) {
        return new ClearDirLambda(service);
    }

    public static Func1 lambdaFactory(SyncService service) {
        return new ClearDirLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object file) {
        // A value that is not a File fails the cast with ClassCastException before clearDir is
        // reached.
        return service.clearDir((File)file);
    }
}
