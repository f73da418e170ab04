/*
 * Subscribes to every source from an iterable of single-value sources and emits one result that
 * the zipper builds from their success values. subscribeActual first copies the iterable into a
 * growing array, and reports a null source, an iterator failure or an empty iterable as an error.
 * A single source goes through a mapping observer with ZipperAdapter, while two or more go through
 * a coordinator that owns one inner observer per source.
 */
package app.rx.zip;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.exceptions.Exceptions;
import functions2.Transform;
import io.reactivex.SingleObserver;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Zips the success values of an iterable of single sources through a zipper function.
 *
 * @param <T> the common base source value type
 * @param <R> the result type
 */
public final class SingleZipIterable<T, R> extends Single<R> {

    public final Iterable<? extends SingleSource<? extends T>> sources;

    public final Transform<? super Object[], ? extends R> zipper;

    public SingleZipIterable(Iterable<? extends SingleSource<? extends T>> sources, Transform<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribeActual(SingleObserver<? super R> observer) {
        SingleSource<? extends T>[] sourceArray = new SingleSource[8];
        int n = 0;

        try {
            Iterator<? extends SingleSource<? extends T>> iterator = sources.iterator();
            while (iterator.hasNext()) {
                SingleSource<? extends T> source = iterator.next();
                if (source == null) {
                    NullPointerException error = new NullPointerException("One of the sources is null");
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(error);
                    return;
                }
                // grow the buffer by a quarter when full
                if (n == sourceArray.length) {
                    // Starting from a capacity of 8, the array grows to 10, then 12, 15 and 18 as
                    // more sources arrive.
                    sourceArray = Arrays.copyOf(sourceArray, (n >> 2) + n);
                }
                sourceArray[n++] = source;
            }
        } catch (Throwable ex) {
            // Fatal errors are rethrown. Any other failure from iteration is signalled after
            // onSubscribe, because the observer must receive onSubscribe before onError.
            Exceptions.throwIfFatal(ex);
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(ex);
            return;
        }

        if (n == 0) {
            NoSuchElementException error = new NoSuchElementException();
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(error);
            return;
        }

        if (n == 1) {
            // ZipperAdapter wraps the lone value in a one-element array, so the zipper still
            // receives an Object[] on this path.
            sourceArray[0].subscribe(new SingleMap.MapSingleObserver<T, R>(observer, new ZipperAdapter()));
            return;
        }

        SingleZipArray.ZipCoordinator<T, R> parent = new SingleZipArray.ZipCoordinator<T, R>(observer, n, zipper);

        // onSubscribe comes before any source is subscribed, so the observer can dispose the
        // coordinator mid-loop. The disposed check below then skips the remaining sources.
        observer.onSubscribe(parent);

        for (int i = 0; i < n; i++) {
            if (parent.isDisposed()) {
                return;
            }

            sourceArray[i].subscribe(parent.observers[i]);
        }
    }

    /**
     * Builds the result for the single-source path; a null zipper result becomes a
     * NullPointerException with the message below.
     */
    public final class ZipperAdapter implements Transform<T, R> {
        @Override
        public R transform(T t) {
            R result = zipper.transform(new Object[] { t });
            Objects.requireNonNull(result, "The zipper returned a null value");
            return result;
        }
    }
}
