package com.weltavio.collections.query.queriables;

import com.weltavio.collections.query.functions.Action1;
import com.weltavio.collections.query.functions.Predicate;
import com.weltavio.collections.query.iterables.ArrayIterable_Object;
import com.weltavio.collections.query.iterables.FilterIterable;
import com.weltavio.exceptions.NullArgumentException;

import java.util.Iterator;

/**
 * Queries over an iterated collection
 *
 * @param <T> - collection item type
 */
public class Queryable<T> implements Iterable<T> {

    private final Iterable<T> source;

    private Queryable(Iterable<T> source) {
        NullArgumentException.test(source, "source");
        this.source = source;
    }

    public static <T> Queryable<T> from(Iterable<T> source) {
        return new Queryable<T>(source);
    }

    @SuppressWarnings("unchecked")
    public static <T> Queryable<T> from(T[] array) {
        return new Queryable<T>((Iterable<T>) new ArrayIterable_Object(array));
    }

    public Iterator<T> iterator() {
        return source.iterator();
    }

    /**
     * True when some item matches the predicate
     */
    public boolean any(Predicate<T> predicate) {
        return new FilterIterable<T>(predicate, source).iterator().hasNext();
    }

    /**
     * Runs the action on each item in order and returns this query
     */
    public Queryable<T> forEachR(Action1<T> action) {
        for (T item : source) {
            action.apply(item);
        }
        return this;
    }
}
