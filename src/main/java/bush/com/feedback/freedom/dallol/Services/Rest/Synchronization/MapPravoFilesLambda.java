/*
 * Binds a List to the static SyncService.mapPravoFiles as an RxJava Func1 over FileDataResponse
 * values, unlike MapPravoFileLambda, which carries no list.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func1;

final class MapPravoFilesLambda implements Func1 {
    /**
     * The reference given to lambdaFactory, not a copy, passed with every response.
     */
    private final List list;

    private MapPravoFilesLambda(List list) {
        this.list = list;
    }

    private static Func1 getLambda(List list) {
        return new MapPravoFilesLambda(list);
    }

    public static Func1 lambdaFactory(List list) {
        return new MapPravoFilesLambda(list);
    }

    @LambdaForm$Hidden
    @Override
    public Object call(Object response) {
        return SyncService.mapPravoFiles(list, (FileDataResponse)response);
    }
}
