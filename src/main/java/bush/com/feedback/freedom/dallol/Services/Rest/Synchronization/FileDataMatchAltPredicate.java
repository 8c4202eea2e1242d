/*
 * Builds a collection-query Predicate that tests FileData items against one fixed FileDataResponse
 * through the static SyncService._lambda$null$46. FileDataMatchPredicate takes the same argument
 * types but routes to _lambda$null$58 instead.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.FileData;
import bush.com.feedback.freedom.dallol.Domain.Rest.FileDataResponse;

import com.innahema.collections.query.functions.Predicate;

final class FileDataMatchAltPredicate implements Predicate {
    /**
     * Final and set once, so every apply call compares its item against this same response.
     */
    private final FileDataResponse response;

    private FileDataMatchAltPredicate(FileDataResponse fileDataResponse) {
        this.response = fileDataResponse;
    }

    private static Predicate createInstance(FileDataResponse response) {
        return new FileDataMatchAltPredicate(response);
    }

    public static Predicate lambdaFactory$(FileDataResponse response) {
        return new FileDataMatchAltPredicate(response);
    }

    @Override
    public boolean apply(Object obj) {
        // Items that are not FileData throw ClassCastException here instead of returning false.
        return SyncService._lambda$null$46(this.response, (FileData) obj);
    }
}
