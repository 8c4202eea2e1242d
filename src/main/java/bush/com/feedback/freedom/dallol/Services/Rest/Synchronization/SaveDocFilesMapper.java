/*
 * Stateless Func1 that maps each FileDataResponse through the static
 * SyncService._lambda$saveDocFiles$60.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import rx.functions.Func1;

final class SaveDocFilesMapper implements Func1 {
    /**
     * The class has no fields, so lambdaFactory$ hands out this single shared instance instead of
     * allocating a new one.
     */
    private static final SaveDocFilesMapper INSTANCE = new SaveDocFilesMapper();

    private SaveDocFilesMapper() {
    }

    public static Func1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return SyncService._lambda$saveDocFiles$60((FileDataResponse) obj);
    }
}
