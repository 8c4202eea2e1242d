/*
 * Exposes the static SyncService.deleteDirFilter as an RxJava Func1 over File values, returning
 * its result as an Object.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class DeleteDirFilterLambda implements Func1 {
    /**
     * Stateless, so one shared instance is returned by every lambdaFactory call.
     */
    private static final DeleteDirFilterLambda instance = new DeleteDirFilterLambda();

    private DeleteDirFilterLambda() {}

    public static Func1 lambdaFactory() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object file) {
        return SyncService.deleteDirFilter((File)file);
    }
}
