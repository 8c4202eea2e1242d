package com.weltavio.collections.query.iterables;

import com.weltavio.exceptions.NullArgumentException;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Arrays can only be enumerated (converted to Iterable)
 */
public class ArrayIterable_Object implements ArrayIterable {

    private final Object[] array;

    public ArrayIterable_Object(Object[] arr) {
        NullArgumentException.test(arr, "arr");
        // The array is kept, not copied, so writes to it after construction show through in later
        // iteration.
        array = arr;
    }

    public Iterator iterator() {
        return new Iter(array);
    }

    public int size() {
        return array.length;
    }

    private static class Iter extends ReadOnlyIterator {

        protected int index = 0;
        private final Object[] array;
        protected final int length;

        public Iter(Object[] arr) {
            array = arr;
            length = arr.length;
        }

        public boolean hasNext() {
            return index < length;
        }

        public Object next() {
            try {
                return array[index++];
            } catch (ArrayIndexOutOfBoundsException ex) {
                // Reading past the end raises an index error. The catch turns it into
                // NoSuchElementException, as Iterator requires, and index keeps growing so hasNext
                // stays false.
                throw new NoSuchElementException(ex.getMessage());
            }
        }
    }
}
