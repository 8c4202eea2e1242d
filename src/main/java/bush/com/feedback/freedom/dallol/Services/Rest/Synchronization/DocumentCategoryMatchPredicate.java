/*
 * Builds a collection-query Predicate that tests CategoryDoc items against one fixed
 * DocumentCategoryResponse. It is the reverse of CategoryDocMatchPredicate, which holds a
 * CategoryDoc and tests responses. Each test is decided by the static SyncService._lambda$null$38,
 * which receives the captured response first and the item second.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import bush.com.feedback.freedom.dallol.Domain.Dao.CategoryDoc;
import bush.com.feedback.freedom.dallol.Domain.Rest.DocumentCategoryResponse;

import com.innahema.collections.query.functions.Predicate;

final class DocumentCategoryMatchPredicate implements Predicate {
    /**
     * Final and set once, so every apply call compares its item against this same response.
     */
    private final DocumentCategoryResponse response;

    private DocumentCategoryMatchPredicate(DocumentCategoryResponse documentCategoryResponse) {
        this.response = documentCategoryResponse;
    }

    private static Predicate createInstance(DocumentCategoryResponse response) {
        return new DocumentCategoryMatchPredicate(response);
    }

    public static Predicate lambdaFactory$(DocumentCategoryResponse response) {
        return new DocumentCategoryMatchPredicate(response);
    }

    @Override
    public boolean apply(Object obj) {
        // Items that are not CategoryDoc throw ClassCastException here instead of returning false.
        return SyncService._lambda$null$38(this.response, (CategoryDoc) obj);
    }
}
