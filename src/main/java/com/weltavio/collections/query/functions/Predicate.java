package com.weltavio.collections.query.functions;

/**
 * Condition on a collection item
 *
 * @param <T> - collection item type
 */
public interface Predicate<T> {

    boolean apply(T item);
}
