/*
 * Binds a List to the static SyncService.clearFileEntry and exposes the pair as an RxJava Func1:
 * each File given to call goes in with that list, and clearFileEntry's result comes back.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class ClearFileEntryLambda implements Func1 {
    /**
     * Holds the very List given to lambdaFactory, not a copy, so every call passes that same list
     * object.
     */
    private final List list;

    private ClearFileEntryLambda(List list) {
        this.list = list;
    }

    private static Func1 getLambda(List list) {
        return new ClearFileEntryLambda(list);
    }

    public static Func1 lambdaFactory(List list) {
        return new ClearFileEntryLambda(list);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object file) {
        return SyncService.clearFileEntry(list, (File)file);
    }
}
