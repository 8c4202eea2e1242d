package com.weltavio.collections.query.iterables;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Implements intersection (common elements)
 * of two collections
 *
 * @param <T> - collection item type
 */
public class IntersectIterable<T> implements Iterable<T> {

    private final Iterable<T> first;
    private final Iterable<T> second;

    public IntersectIterable(Iterable<T> first, Iterable<T> second) {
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

            void put(T item) {
                if (items == null) {
                    // Items are told apart by equals, so nulls and items of different types mix.
                    items = new HashSet<T>();
                }
                items.add(item);
            }

            boolean remove(T item) {
                return items != null && items.remove(item);
            }

            // Second is read lazily, only until an item equals the current item of first. Items
            // skipped on the way are buffered for later items of first. Results follow the order
            // of first. The item found is kept until next takes it.
            public boolean hasNext() {
                if (found) {
                    return true;
                }
                while (firstIterator.hasNext()) {
                    T item = firstIterator.next();
                    while (secondIterator != null) {
                        if (secondIterator.hasNext()) {
                            T other = secondIterator.next();
                            if (item == other || (item != null && item.equals(other))) {
                                element = item;
                                found = true;
                                return true;
                            } else {
                                put(other);
                            }
                        } else {
                            // From here on, items of first are matched only by removing them from
                            // the buffer.
                            secondIterator = null;
                        }
                    }
                    if (remove(item)) {
                        element = item;
                        found = true;
                        return true;
                    }
                }
                return false;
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
