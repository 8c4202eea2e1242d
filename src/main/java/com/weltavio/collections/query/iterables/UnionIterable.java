package com.weltavio.collections.query.iterables;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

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
            Set<T> items;
            Iterator<T> firstIterator = first.iterator();
            Iterator<T> secondIterator = second.iterator();

            boolean put(T item) {
                if (items == null) {
                    // The set kind follows the first item seen. A Comparable one gives a TreeSet,
                    // so all items must be mutually comparable. Null gives a HashSet.
                    items = item instanceof Comparable ? new TreeSet<T>() : new HashSet<T>();
                }
                return items.add(item);
            }

            // First is drained before second. put returns false for an item already seen, so
            // repeats within or across the sources are skipped. next returns what this call found.
            public boolean hasNext() {
                do {
                    if (!firstIterator.hasNext()) {
                        do {
                            if (!secondIterator.hasNext()) {
                                return false;
                            }
                            element = secondIterator.next();
                        } while (!put(element));
                        return true;
                    }
                    element = firstIterator.next();
                } while (!put(element));
                return true;
            }

            public T next() {
                return element;
            }
        };
    }
}
