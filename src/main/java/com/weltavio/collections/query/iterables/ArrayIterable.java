package com.weltavio.collections.query.iterables;

/**
 * Iterable over an array, which knows its size
 *
 * @param <T> - collection item type
 */
public interface ArrayIterable<T> extends Iterable<T> {

    int size();
}
