package com.weltavio.collections.query;

import com.weltavio.collections.query.iterables.ArrayIterable_int;
import com.weltavio.collections.query.iterables.CachedIterable;
import com.weltavio.collections.query.iterables.FilterIterable;
import com.weltavio.collections.query.iterables.IntersectIterable;
import com.weltavio.collections.query.iterables.UnionIterable;
import com.weltavio.collections.query.queriables.Queryable;
import com.weltavio.exceptions.NullArgumentException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class QueryableTest {

    private static <T> List<T> drain(Iterable<T> iterable) {
        List<T> items = new ArrayList<>();
        Iterator<T> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            items.add(iterator.next());
        }
        return items;
    }

    @Test
    public void queryableOverListAndArray() {
        List<String> seen = new ArrayList<>();
        Queryable.from(Arrays.asList("a", "b", "c")).forEachR(item -> seen.add(item));
        assertEquals(Arrays.asList("a", "b", "c"), seen);

        String[] array = {"x", "yy"};
        assertTrue(Queryable.from(array).any(item -> item.length() == 2));
        assertFalse(Queryable.from(array).any(item -> item.isEmpty()));
        assertFalse(Queryable.from(new String[0]).any(item -> true));
    }

    @Test(expected = NullArgumentException.class)
    public void nullSourceIsRefused() {
        Queryable.from((List<String>) null);
    }

    @Test
    public void iterablesYieldTheirItems() {
        assertEquals(Arrays.asList(1, 2, 3), drain(new ArrayIterable_int(new int[]{1, 2, 3})));
        assertEquals(Arrays.asList(2, 4), drain(new FilterIterable<Integer>(i -> i % 2 == 0, Arrays.asList(1, 2, 3, 4))));
        assertEquals(Arrays.asList(1, 2, 3, 4), drain(new UnionIterable<Integer>(Arrays.asList(1, 2, 2), Arrays.asList(3, 1, 4))));
        assertEquals(Arrays.asList(2, 3), drain(new IntersectIterable<Integer>(Arrays.asList(1, 2, 3), Arrays.asList(3, 2, 5))));
    }

    @Test
    public void iteratorsKeepTheirItemAcrossCallsAndEndWithNoSuchElement() {
        List<Iterator<Integer>> iterators = Arrays.asList(
                new FilterIterable<Integer>(i -> i % 2 == 0, Arrays.asList(1, 2, 3, 4)).iterator(),
                new UnionIterable<Integer>(Arrays.asList(2), Arrays.asList(2, 4)).iterator(),
                new IntersectIterable<Integer>(Arrays.asList(2, 4), Arrays.asList(4, 2)).iterator());
        for (Iterator<Integer> iterator : iterators) {
            assertTrue(iterator.hasNext());
            assertTrue(iterator.hasNext());
            assertEquals(Integer.valueOf(2), iterator.next());
            assertEquals(Integer.valueOf(4), iterator.next());
            assertFalse(iterator.hasNext());
            try {
                iterator.next();
                fail();
            } catch (NoSuchElementException expected) {
            }
        }
    }

    @Test
    public void unionAndIntersectionTakeNullsAndMixedTypes() {
        assertEquals(Arrays.asList("a", null, 1), drain(new UnionIterable<Object>(Arrays.asList("a", null), Arrays.asList(1, "a"))));
        assertEquals(Arrays.asList(1), drain(new IntersectIterable<Object>(Arrays.asList(1), Arrays.asList("b", null, 1))));
    }

    @Test
    public void cachedIterableReadsItsSourceOnce() {
        List<Integer> source = new ArrayList<>(Arrays.asList(1, 2));
        CachedIterable<Integer> cached = new CachedIterable<>(source);
        assertEquals(Arrays.asList(1, 2), drain(cached));
        source.add(3);
        assertEquals(Arrays.asList(1, 2), drain(cached));
    }
}
