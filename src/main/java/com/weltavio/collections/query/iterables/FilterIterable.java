package com.weltavio.collections.query.iterables;

import com.weltavio.collections.query.functions.Predicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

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
            private boolean found;

            // Reads the source forward to the next matching item and keeps it until next takes
            // it, so repeated calls do not skip items.
            public boolean hasNext() {
                if (found) {
                    return true;
                }
                if (!sourceIterator.hasNext()) {
                    return false;
                }
                do {
                    element = sourceIterator.next();
                    if (predicate.apply(element)) {
                        found = true;
                        return true;
                    }
                } while (sourceIterator.hasNext());
                element = null;
                return false;
            }

            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                found = false;
                return element;
            }

            public void remove() {
                sourceIterator.remove();
            }
        };
    }
}
