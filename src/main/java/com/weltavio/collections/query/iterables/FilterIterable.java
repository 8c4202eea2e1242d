package com.weltavio.collections.query.iterables;

import com.weltavio.collections.query.functions.Predicate;

import java.util.Iterator;

/**
 * Implements filtering on iterated collection
 *
 * @param <T> - collection item type
 */
public class FilterIterable<T> implements Iterable<T> {

    private final Predicate<T> predicate;
    private final Iterable<T> collection;

    public FilterIterable(Predicate<T> predicate, Iterable<T> collection) {
        this.predicate = predicate;
        this.collection = collection;
    }

    public Iterator<T> iterator() {
        final Iterator<T> sourceIterator = collection.iterator();

        return new Iterator<T>() {

            private T element;

            // Each call reads the source forward to the next matching item and stores it, so
            // hasNext must be called exactly once before each next.
            public boolean hasNext() {
                if (!sourceIterator.hasNext()) {
                    return false;
                }
                do {
                    element = sourceIterator.next();
                    if (predicate.apply(element)) {
                        return true;
                    }
                } while (sourceIterator.hasNext());
                element = null;
                return false;
            }

            public T next() {
                // Returns the item stored by the last hasNext. next alone never advances.
                return element;
            }

            public void remove() {
                sourceIterator.remove();
            }
        };
    }
}
