/*
 * Builds a collection-query Predicate that tests CategoryPravo items against one fixed
 * PravoCategoryResponse. It is the reverse of PravoCategoryMatchPredicate, which holds a
 * CategoryPravo and tests responses. Each test calls the static SyncService._lambda$null$43 with
 * the captured response first and the item second.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;

import com.innahema.collections.query.functions.Predicate;

final class CategoryPravoMatchPredicate implements Predicate {
    /**
     * Final and set once, so every apply call compares its item against this same response.
     */
    private final PravoCategoryResponse response;

    private CategoryPravoMatchPredicate(PravoCategoryResponse pravoCategoryResponse) {
        this.response = pravoCategoryResponse;
    }

    private static Predicate createInstance(PravoCategoryResponse response) {
        return new CategoryPravoMatchPredicate(response);
    }

    public static Predicate lambdaFactory$(PravoCategoryResponse response) {
        return new CategoryPravoMatchPredicate(response);
    }

    @Override
    public boolean apply(Object obj) {
        // Items that are not CategoryPravo throw ClassCastException here instead of returning
        // false.
        return SyncService._lambda$null$43(this.response, (CategoryPravo) obj);
    }
}
