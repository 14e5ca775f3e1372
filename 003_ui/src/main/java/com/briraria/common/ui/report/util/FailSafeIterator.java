/*
 * Wraps a collection's iterator. When a call throws ConcurrentModificationException, it makes a
 * fresh iterator from the collection, skips forward index elements, and retries the call. index
 * counts the elements returned and goes back to 0 after the last one. remove works only when the
 * iterator was built with removable set to true.
 */
package com.briraria.common.ui.report.util;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class FailSafeIterator<E> implements Iterator<E> {

    private Collection<E> collection;

    private int index;

    private boolean removable;

    private Iterator<E> iterator;

    public FailSafeIterator(Collection<E> collection, boolean removable) {
        this.collection = collection;
        this.index = 0;
        this.removable = removable;
        this.iterator = collection.iterator();
    }

    public void remove() {
        if (this.removable) {
            try {
                this.iterator.remove();
            } catch (final ConcurrentModificationException cme) {
                this.iterator = failSafe();
                this.iterator.remove();
            }
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public boolean hasNext() {
        try {
            return this.iterator.hasNext();
        } catch (final ConcurrentModificationException cme) {
            this.iterator = failSafe();
            return this.iterator.hasNext();
        }
    }

    public E next() {
        E object = null;
        try {
            object = this.iterator.next();
        } catch (final ConcurrentModificationException cme) {
            this.iterator = failSafe();
            object = this.iterator.next();
        }
        // For 3 elements, index becomes 1, 2 and then 0 after the third element is returned.
        if (this.iterator.hasNext()) {
            this.index++;
        } else {
            this.index = 0;
        }
        return object;
    }

    /**
     * This assumes the elements before index keep their order. If the collection now has fewer
     * than index elements, next throws NoSuchElementException.
     */
    private Iterator<E> failSafe() {
        final Iterator<E> iterator = this.collection.iterator();
        for (int i = 0; i < this.index; i++) {
            iterator.next();
        }
        return iterator;
    }
}
