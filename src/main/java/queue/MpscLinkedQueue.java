package queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.fuseable.SimplePlainQueue;

/**
 * Unbounded linked queue. Any thread may call h, but g advances consumerNode with a plain store,
 * not a compare-and-set, so only one thread may consume at a time.
 */
public final class MpscLinkedQueue<T> implements SimplePlainQueue<T> {

    public final AtomicReference<Node<T>> producerNode = new AtomicReference<>();


    public final AtomicReference<Node<T>> consumerNode = new AtomicReference<>();

    public static final class Node<E> extends AtomicReference<Node<E>> {
        public E value;

        public Node() {
        }

        public Node(E val) {
            this.value = val;
        }
    }

    public MpscLinkedQueue() {
        // The queue always holds one valueless head node. It starts empty because consumer and
        // producer point at the same node.
        Node<T> tombstone = new Node<>();
        consumerNode.lazySet(tombstone);
        Node<T> prevProducerNode = producerNode.getAndSet(tombstone);
    }

    @Override
    public void clear() {
        while (poll() != null && !isEmpty())
        ;
    }

    @Override
    public T poll() {
        // The node consumerNode points at has already been consumed. The next value to return
        // lives in its successor.
        Node<T> currConsumerNode = consumerNode.get();

        Node<T> nextNode = currConsumerNode.get();
        if (nextNode != null) {
            // we have to null out the value because we are going to hang on to the node
            final T nextValue = nextNode.value;
            nextNode.value = null;
            consumerNode.lazySet(nextNode);
            return nextValue;
        } else if (currConsumerNode != producerNode.get()) {
            // a producer has swapped in a new node but not linked it yet; spin until the link appears
            do {
                nextNode = currConsumerNode.get();
            } while (nextNode == null);

            final T nextValue = nextNode.value;
            nextNode.value = null;

            consumerNode.lazySet(nextNode);
            return nextValue;
        }
        // null only when the producer side has not moved past this node, meaning the queue is
        // empty.
        return null;
    }

    @Override
    public boolean offer(final T nextValue) {

        Objects.requireNonNull(nextValue, "Null is not a valid element");
        final Node<T> nextNode = new Node<>(nextValue);
        // getAndSet gives each producer its own predecessor, so concurrent h calls never link to
        // the same node.
        final Node<T> prevProducerNode = producerNode.getAndSet(nextNode);
        // Should a producer thread get interrupted here the chain WILL be broken until that thread is resumed
        // and completes the store in prev.next.
        prevProducerNode.lazySet(nextNode); // this ensures correct construction: StoreStore


        return true;
    }

    @Override
    public boolean offer(T v1, T v2) {
        offer(v1);
        offer(v2);
        return true;
    }

    @Override
    public boolean isEmpty() {

        // Can be false while a producer is between the swap and the link, and g will then spin.
        return consumerNode.get() == producerNode.get();
    }
}
