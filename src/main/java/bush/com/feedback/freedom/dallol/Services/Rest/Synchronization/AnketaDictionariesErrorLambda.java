/*
 * Adapts an RxJava Action1 error callback to SyncService. It holds one service reference and
 * passes each Throwable it receives to the service's _lambda$onStartCommand$4.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import rx.functions.Action1;

final class AnketaDictionariesErrorLambda implements Action1 {
    private final SyncService service;

    private AnketaDictionariesErrorLambda(SyncService service) {
        this.service = service;
    }

    private static Action1 createInstance(SyncService service) {
        return new AnketaDictionariesErrorLambda(service);
    }

    public static Action1 lambdaFactory$(SyncService service) {
        return new AnketaDictionariesErrorLambda(service);
    }

    @Override
    public void call(Object obj) {
        // The cast fails with ClassCastException if the stream ever delivers something that is not
        // a Throwable.
        this.service._lambda$onStartCommand$4((Throwable) obj);
    }
}
