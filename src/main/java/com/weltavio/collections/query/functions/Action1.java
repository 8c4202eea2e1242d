package com.weltavio.collections.query.functions;

/**
 * Action on a collection item
 *
 * @param <T> - collection item type
 */
public interface Action1<T> {

    void apply(T item);
}
