package com.weltavio.collections.query.iterables;

import java.util.Iterator;

/**
 * Iterator that cannot remove items from its source
 *
 * @param <T> - collection item type
 */
public abstract class ReadOnlyIterator<T> implements Iterator<T> {

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
