/*
 * Builds a collection-query Predicate that tests FileData items against one fixed
 * FileDataResponse. The decision comes from the static SyncService._lambda$null$58, which receives
 * the captured response first and the item second; FileDataMatchAltPredicate uses _lambda$null$46
 * for the same types.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import com.innahema.collections.query.functions.Predicate;

final class FileDataMatchPredicate implements Predicate {
    /**
     * Final and set once, so every apply call compares its item against this same response.
     */
    private final FileDataResponse response;

    private FileDataMatchPredicate(FileDataResponse fileDataResponse) {
        this.response = fileDataResponse;
    }

    private static Predicate createInstance(FileDataResponse response) {
        return new FileDataMatchPredicate(response);
    }

    public static Predicate lambdaFactory$(FileDataResponse response) {
        return new FileDataMatchPredicate(response);
    }

    @Override
    public boolean apply(Object obj) {
        // Items that are not FileData throw ClassCastException here instead of returning false.
        return SyncService._lambda$null$58(this.response, (FileData) obj);
    }
}
