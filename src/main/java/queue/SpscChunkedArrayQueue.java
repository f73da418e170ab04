/*
 * An unbounded queue for one producer and one consumer, built from linked arrays of equal size.
 * Each array has one extra slot past mask that holds the next array; when the ring would fill, the
 * producer writes into a new array at the same offset and leaves jumpMarker in the old slot, so
 * the consumer, on reading the marker, follows the link and continues with the same index. Index
 * counters and null-means-free slots work as in a ring buffer.
 */
package queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.util.Pow2;

public final class SpscChunkedArrayQueue<T> implements SimplePlainQueue<T> {

    public static final int maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public AtomicReferenceArray<Object> producerBuffer;
    public final int mask;
    public int lookAheadStep;
    public AtomicReferenceArray<Object> consumerBuffer;
    public final int consumerMask;
    public long producerLimit;
    public static final Object jumpMarker = new Object();

    public SpscChunkedArrayQueue(final int chunkSize) {
        // Example: chunkSize 5 becomes 8 slots plus the link slot (9 in the array), giving mask 7,
        // lookAheadStep 2 and producerLimit 6.
        int actualChunkSize = Pow2.roundToPowerOfTwo(Math.max(8, chunkSize));
        AtomicReferenceArray<Object> first = new AtomicReferenceArray<>(actualChunkSize + 1);

        this.producerBuffer = first;
        mask = actualChunkSize - 1;
        lookAheadStep = Math.min(actualChunkSize / 4, maxLookAheadStep);
        consumerBuffer = first;
        consumerMask = mask;
        producerLimit = consumerMask - 1;

        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();

        producerIndex.lazySet(0);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) ;
    }

    @Override
    public T poll() {
        AtomicReferenceArray<Object> currentBuffer = consumerBuffer;
        long consIndex = consumerIndex.get();
        final int mask = consumerMask;
        final int offset = (int) consIndex & mask;
        final Object el = currentBuffer.get(offset);
        // The marker is only written when a new chunk was linked, so reading it means the element
        // at this index lives in the next array.
        boolean isNextBuffer = el == jumpMarker;
        if (el != null && !isNextBuffer) {
            currentBuffer.lazySet(offset, null);
            consumerIndex.lazySet(consIndex + 1);
            return (T) el;
        } else if (isNextBuffer) {
            // the last slot of a full chunk links to the next chunk
            int nextBufferIdx = mask + 1;
            AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) currentBuffer.get(nextBufferIdx);
            // The link slot is cleared and consumerBuffer switched before reading, since the
            // consumer no longer reads the old array after this jump.
            currentBuffer.lazySet(nextBufferIdx, null);
            consumerBuffer = nextBuffer;
            final Object nextRead = nextBuffer.get(offset);

            // The index advances only when an element was found, so a later poll retries the same
            // offset in the new array.
            if (nextRead != null) {
                nextBuffer.lazySet(offset, null);
                consumerIndex.lazySet(consIndex + 1);
            }
            return (T) nextRead;
        }
        return null;
    }

    @Override
    public boolean offer(final T nextValue) {
        Objects.requireNonNull(nextValue, "Null is not a valid element");
        AtomicReferenceArray<Object> currentBuffer = producerBuffer;
        final long currentProducerIndex = producerIndex.get();
        final int mask = this.mask;
        final int offset = (int) currentProducerIndex & mask;

        // Below producerLimit the slots are already known to be free, so no probe is needed.
        if (currentProducerIndex < producerLimit) {
            currentBuffer.lazySet(offset, nextValue);
            producerIndex.lazySet(currentProducerIndex + 1);
            return true;
        }

        final long lookAheadElementIndex = currentProducerIndex + lookAheadStep;

        if (currentBuffer.get((int) lookAheadElementIndex & mask) == null) {
            // With lookAheadStep 2 at index 6, a free slot 0 (index 8 & 7) raises the limit to 7.
            producerLimit = lookAheadElementIndex - 1;
            currentBuffer.lazySet(offset, nextValue);
            producerIndex.lazySet(currentProducerIndex + 1);
            return true;
        } else {
            final long nextInd = currentProducerIndex + 1;

            // When the probe hits a used slot, writing is still allowed if the next slot is free,
            // which keeps one slot empty ahead of the producer.
            if (currentBuffer.get((int) nextInd & mask) == null) {
                currentBuffer.lazySet(offset, nextValue);
                producerIndex.lazySet(nextInd);
                return true;
            } else {
                int chunkLength = currentBuffer.length();

                AtomicReferenceArray<Object> nextChunk = new AtomicReferenceArray<>(chunkLength);
                this.producerBuffer = nextChunk;
                // The new chunk's free range is counted from this index, so at index 6 with mask 7
                // the limit becomes 12.
                this.producerLimit = currentProducerIndex + mask - 1;
                nextChunk.lazySet(offset, nextValue);
                // The link is stored before the marker, so a consumer that sees the marker already
                // finds the next array in the extra slot.
                currentBuffer.lazySet(currentBuffer.length() - 1, nextChunk);
                currentBuffer.lazySet(offset, jumpMarker);
                producerIndex.lazySet(nextInd);
                return true;
            }
        }
    }
    
    /**
     * Offers two elements at once; the second is stored before the first, so the consumer never
     * sees the first without the second.
     */
    @Override
    public boolean offer(T first, T second) {
        final AtomicReferenceArray<Object> buffer = producerBuffer;
        final long p = producerIndex.get();
        final int m = mask;

        int pi = (int) (p + 2) & m;

        if (null == buffer.get(pi)) {
            pi = (int) p & m;
            buffer.lazySet(pi + 1, second);
            buffer.lazySet(pi, first);
            producerIndex.lazySet(p + 2);
        } else {
            final int capacity = buffer.length();
            final AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<>(capacity);
            producerBuffer = newBuffer;

            pi = (int) p & m;
            newBuffer.lazySet(pi + 1, second);
            newBuffer.lazySet(pi, first);
            buffer.lazySet(buffer.length() - 1, newBuffer);

            buffer.lazySet(pi, jumpMarker);

            producerIndex.lazySet(p + 2);
        }

        return true;
    }

    @Override
    public boolean isEmpty() {

        return producerIndex.get() == consumerIndex.get();
    }

}
