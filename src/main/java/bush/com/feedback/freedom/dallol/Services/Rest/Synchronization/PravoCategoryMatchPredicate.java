/*
 * Builds a collection-query Predicate that tests PravoCategoryResponse items against one fixed
 * CategoryPravo. It is the reverse of CategoryPravoMatchPredicate, which holds a response and
 * tests CategoryPravo items. Each test calls the static SyncService._lambda$null$41 with the
 * captured CategoryPravo first and the item second.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryPravo;
import bush.com.feedback.freedom.dallol.Domain.Rest.PravoCategoryResponse;

import com.innahema.collections.query.functions.Predicate;

final class PravoCategoryMatchPredicate implements Predicate {
    /**
     * Final and set once, so every apply call compares its item against this same entity.
     */
    private final CategoryPravo pravo;

    private PravoCategoryMatchPredicate(CategoryPravo categoryPravo) {
        this.pravo = categoryPravo;
    }

    private static Predicate createInstance(CategoryPravo pravo) {
        return new PravoCategoryMatchPredicate(pravo);
    }

    public static Predicate lambdaFactory$(CategoryPravo pravo) {
        return new PravoCategoryMatchPredicate(pravo);
    }

    @Override
    public boolean apply(Object obj) {
        return SyncService._lambda$null$41(this.pravo, (PravoCategoryResponse) obj);
    }
}
