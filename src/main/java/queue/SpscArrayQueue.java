/*
 * A bounded queue for one producer thread and one consumer thread, kept in a power-of-two ring of
 * slots where a null slot means free. The producer writes a slot and then advances producerIndex;
 * the consumer reads, advances consumerIndex and nulls the slot, so the slot contents alone tell
 * each side whether it may proceed.
 */
package queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.util.Pow2;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements SimplePlainQueue<E> {

    public static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public final int lookAheadStep;
    public long producerLimit;
    public final int mask;

    public SpscArrayQueue(final int requestedCapacity) {
        super(Pow2.roundToPowerOfTwo(requestedCapacity));
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // Capacity is a power of two, so index & mask wraps around: with 16 slots, index 17 maps
        // to slot 1.
        mask = this.length() - 1;

        lookAheadStep = Math.min(requestedCapacity / 4, maxLookAheadStep);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty())
            ;
    }

    @Override
    public E poll() {
        final long currentConsumerIndex = consumerIndex.get();
        final int offset = (int) currentConsumerIndex & mask;
        final E value = get(offset);
        if (value == null) {
            return null;
        } else {
            consumerIndex.lazySet(currentConsumerIndex + 1);
            lazySet(offset, null);
            return value;
        }
    }

    @Override
    public boolean offer(final E nextValue) {

        Objects.requireNonNull(nextValue, "Null is not a valid element");
        final int localMask = mask;
        long producerIndex = this.producerIndex.get();
        int offset = (int) producerIndex & localMask;

        // producerLimit starts at 0, so the first offer probes ahead; with lookAheadStep 4, a free
        // slot 4 lets the offers at indexes 1 to 3 skip the probe.
        if (producerIndex >= producerLimit) {
            final long lookAheadElementIndex = producerIndex + lookAheadStep;
            if (null == get(mask & (int) lookAheadElementIndex)) {
                producerLimit = lookAheadElementIndex;
            } else {
                // The slot ahead is taken, so only the target slot is checked; if it is occupied
                // the ring is full and the offer fails.
                if (null != get(offset)) {
                    return false;
                }

            }
        }
        lazySet(offset, nextValue);
        this.producerIndex.lazySet(producerIndex + 1);

        return true;
    }
    
    @Override
    public boolean offer(E v1, E v2) {
        // Not atomic: the first may be stored even when the second then finds the queue full.
        return offer(v1) && offer(v2);
    }

    @Override
    public boolean isEmpty() {

        return producerIndex.get() == consumerIndex.get();
    }


}
