package com.weltavio.collections.query.iterables;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Implements union (distinct total set of elements from two collections)
 *
 * @param <T> - collection item type
 */
public class UnionIterable<T> implements Iterable<T> {

    private final Iterable<T> first;
    private final Iterable<T> second;

    public UnionIterable(Iterable<T> first, Iterable<T> second) {
        this.first = first;
        this.second = second;
    }

    public Iterator<T> iterator() {
        return new ReadOnlyIterator<T>() {

            private T element;
            private boolean found;
            Set<T> items;
            Iterator<T> firstIterator = first.iterator();
            Iterator<T> secondIterator = second.iterator();

            boolean put(T item) {
                if (items == null) {
                    // Items are told apart by equals, so nulls and items of different types mix.
                    items = new HashSet<T>();
                }
                return items.add(item);
            }

            // First is drained before second. put returns false for an item already seen, so
            // repeats within or across the sources are skipped. The item found is kept until next
            // takes it.
            public boolean hasNext() {
                if (found) {
                    return true;
                }
                do {
                    if (!firstIterator.hasNext()) {
                        do {
                            if (!secondIterator.hasNext()) {
                                return false;
                            }
                            element = secondIterator.next();
                        } while (!put(element));
                        found = true;
                        return true;
                    }
                    element = firstIterator.next();
                } while (!put(element));
                found = true;
                return true;
            }

            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                found = false;
                return element;
            }
        };
    }
}
