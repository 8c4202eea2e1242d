/*
 * Builds a collection-query Predicate that tests File items against one captured File. Each test
 * passes both files to the static SyncService._lambda$null$30, captured file first, and returns
 * its boolean.
 */
package bush.com.feedback.freedom.dallol.Services.Rest.Synchronization;

import com.innahema.collections.query.functions.Predicate;

import java.io.File;

final class FileMatchPredicate implements Predicate {
    private final File file;

    private FileMatchPredicate(File file) {
        this.file = file;
    }

    private static Predicate createInstance(File file) {
        return new FileMatchPredicate(file);
    }

    public static Predicate lambdaFactory$(File file) {
        return new FileMatchPredicate(file);
    }

    @Override
    public boolean apply(Object obj) {
        // Items that are not File throw ClassCastException here instead of returning false.
        return SyncService._lambda$null$30(this.file, (File) obj);
    }
}
