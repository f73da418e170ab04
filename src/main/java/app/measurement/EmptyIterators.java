/*
 * Shared static Iterator and Iterable constants, built from IndexedIterator and IndexedIterable
 * with argument 1.
 */
package app.measurement;

import java.util.Iterator;

import shared.IndexedIterable;
import shared.IndexedIterator;

public final class EmptyIterators {
    public static final Iterator<Object> EMPTY_ITERATOR = new IndexedIterator(1);
    public static final Iterable<Object> EMPTY_ITERABLE = new IndexedIterable(1);
}
