/*
 * Binds a List to the static SyncService.clearFile so it can run as a per-item callback on
 * FileData values.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;

import com.innahema.collections.query.functions.Action1;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

/**
 * Implements the innahema collections-query Action1, whose method is apply, not RxJava's Action1
 * with call, so it can only stand where that library's Action1 type is expected.
 */
final class ClearFileLambda implements Action1 {
    private final List list;

    private ClearFileLambda(List list) {
        this.list = list;
    }

    private static Action1 getLambda(List list) {
        return new ClearFileLambda(list);
    }

    public static Action1 lambdaFactory(List list) {
        return new ClearFileLambda(list);
    }

    @LambdaForm$Hidden
    @Override
    public void apply(Object fileData) {
        SyncService.clearFile(list, ((FileData)fileData));
    }
}
