package com.weltavio.collections.query.iterables;

import com.weltavio.exceptions.NullArgumentException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Caches iterated collection
 *
 * @param <T> - collection item type
 */
public class CachedIterable<T> implements Iterable<T> {

    private ArrayList<T> cache = null;
    private Iterable<T> iterable;

    public CachedIterable(Iterable<T> iterable) {
        NullArgumentException.test(iterable, "iterable");
        this.iterable = iterable;
    }

    public Iterator<T> iterator() {
        // Once a full pass has ended, iterable is null and later iterators replay the cache. Until
        // then each iterator reads the source itself into its own list.
        return iterable == null ? cache.iterator() : new ReadOnlyIterator<T>() {

            private Iterator<T> iterator = iterable.iterator();
            private ArrayList<T> cache = new ArrayList<T>();

            public boolean hasNext() {
                boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    // Only a pass run to the end publishes its list. A pass abandoned early caches
                    // nothing.
                    iterable = null;
                    CachedIterable.this.cache = cache;
                    cache.trimToSize();
                }
                return hasNext;
            }

            public T next() {
                T next = iterator.next();
                cache.add(next);
                return next;
            }
        };
    }
}
