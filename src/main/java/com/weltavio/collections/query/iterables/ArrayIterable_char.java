package com.weltavio.collections.query.iterables;

import com.weltavio.exceptions.NullArgumentException;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Arrays can only be enumerated (converted to Iterable)
 */
public class ArrayIterable_char implements ArrayIterable {

    private final char[] array;

    public ArrayIterable_char(char[] arr) {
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
        private final char[] array;
        protected final int length;

        public Iter(char[] arr) {
            array = arr;
            length = arr.length;
        }

        public boolean hasNext() {
            return index < length;
        }

        public Object next() {
            try {
                // The value is boxed to its wrapper on return. Past the end, the index error
                // becomes NoSuchElementException, as Iterator requires.
                return array[index++];
            } catch (ArrayIndexOutOfBoundsException ex) {
                throw new NoSuchElementException(ex.getMessage());
            }
        }
    }
}
