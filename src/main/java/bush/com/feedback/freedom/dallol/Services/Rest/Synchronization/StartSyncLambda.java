/*
 * Wraps a SyncService's startSync as an RxJava Action0, a callback with no argument and no result,
 * so the bound service is its only input.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

final class StartSyncLambda implements Action0 {
    private final SyncService service;

    private StartSyncLambda(SyncService service) {
        this.service = service;
    }

    private static Action0 getLambda(SyncService service) {
        return new StartSyncLambda(service);
    }

    public static Action0 lambdaFactory(SyncService service) {
        return new StartSyncLambda(service);
    }

    @LambdaForm$Hidden
    @Override
    public void call() {
        // Every call runs startSync on the same service fixed at construction.
        service.startSync();
    }
}
