/*
 * Maps a FileDataResponse to the result of the static SyncService._lambda$saveDocFiles$59, which
 * is also given the list captured at construction as its first argument.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import java.util.List;

import rx.functions.Func1;

final class SaveDocFilesFunc implements Func1 {
    /**
     * Stored by reference and not copied, so changes the caller makes to the list later are seen
     * by later calls.
     */
    private final List list;

    private SaveDocFilesFunc(List list) {
        this.list = list;
    }

    private static Func1 createInstance(List list) {
        return new SaveDocFilesFunc(list);
    }

    public static Func1 lambdaFactory$(List list) {
        return new SaveDocFilesFunc(list);
    }

    @Override
    public Object call(Object obj) {
        return SyncService._lambda$saveDocFiles$59(this.list, (FileDataResponse) obj);
    }
}
