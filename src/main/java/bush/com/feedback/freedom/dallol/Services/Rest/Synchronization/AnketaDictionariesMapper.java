/*
 * Wraps a SyncService as an RxJava Func1 so that each AnketaDictionariesResponse in a stream is
 * mapped by the service's _lambda$onStartCommand$5. Whatever that method returns becomes the
 * mapped value.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.AnketaDictionariesResponse;

import rx.functions.Func1;

final class AnketaDictionariesMapper implements Func1 {
    private final SyncService service;

    private AnketaDictionariesMapper(SyncService service) {
        this.service = service;
    }

    private static Func1 createInstance(SyncService service) {
        return new AnketaDictionariesMapper(service);
    }

    public static Func1 lambdaFactory$(SyncService service) {
        return new AnketaDictionariesMapper(service);
    }

    @Override
    public Object call(Object obj) {
        // A value of any other type fails at this cast with ClassCastException, before the service
        // is reached.
        return this.service._lambda$onStartCommand$5((AnketaDictionariesResponse) obj);
    }
}
