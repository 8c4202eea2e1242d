/*
 * Exposes the static SyncService.mapPravoFile as an RxJava Func1 over single FileDataResponse
 * values.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class MapPravoFileLambda implements Func1 {
    /**
     * Holds no captured state, so lambdaFactory returns this one shared instance each time.
     */
    private static final MapPravoFileLambda instance = new MapPravoFileLambda();

    private MapPravoFileLambda() {}

    public static Func1 lambdaFactory() {
        return instance;
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object response) {
        return SyncService.mapPravoFile((FileDataResponse)response);
    }
}
