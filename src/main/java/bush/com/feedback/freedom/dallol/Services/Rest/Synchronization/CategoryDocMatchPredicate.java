/*
 * Builds a collection-query Predicate that tests DocumentCategoryResponse items against one fixed
 * CategoryDoc. The static SyncService._lambda$null$36 receives the captured doc first and the
 * tested item second, and its boolean is the match result.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;

import com.innahema.collections.query.functions.Predicate;

final class CategoryDocMatchPredicate implements Predicate {
    /**
     * Set once in the constructor, so the same doc is compared with every item this predicate
     * tests.
     */
    private final CategoryDoc doc;

    private CategoryDocMatchPredicate(CategoryDoc categoryDoc) {
        this.doc = categoryDoc;
    }

    private static Predicate createInstance(CategoryDoc doc) {
        return new CategoryDocMatchPredicate(doc);
    }

    public static Predicate lambdaFactory$(CategoryDoc doc) {
        return new CategoryDocMatchPredicate(doc);
    }

    @Override
    public boolean apply(Object obj) {
        return SyncService._lambda$null$36(this.doc, (DocumentCategoryResponse) obj);
    }
}
