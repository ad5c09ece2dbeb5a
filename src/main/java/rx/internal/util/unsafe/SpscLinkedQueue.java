/*
 * Holds elements for one producer thread and one consumer thread in a singly linked list of nodes.
 * Both ends start at one empty node, and offer appends after producerNode. poll moves consumerNode
 * forward, and the queue is empty when consumerNode has no next node. Null elements are rejected
 * with a NullPointerException.
 */
package rx.internal.util.unsafe;

import com.ralvovio.demo.LinkedQueueNode;

import java.util.Objects;

/**
 * A single-producer-single-consumer queue which doesn't allow null values to be added.
 *
 * @param <E> the value type
 */
public final class SpscLinkedQueue<E> extends BaseLinkedQueue<E> {

    /**
     * The shared empty node means offer and poll never deal with an empty list.
     */
    public SpscLinkedQueue() {
        spProducerNode(new LinkedQueueNode<E>());
        spConsumerNode(producerNode);
        consumerNode.setNext(null);// this ensures correct construction: StoreStore
    }

    @Override
    public boolean offer(final E value) {
        Objects.requireNonNull(value, "null elements not allowed");

        final LinkedQueueNode<E> newNode = new LinkedQueueNode<E>(value);
        // The new node is linked before producerNode moves, so the consumer only reaches fully
        // built nodes.
        producerNode.setNext(newNode);
        producerNode = newNode;
        return true;
    }

    @Override
    public E peek() {
        final LinkedQueueNode<E> next = consumerNode.getNext();
        if (next != null) {
            return next.getValue();
        }
        return null;
    }

    @Override
    public E poll() {
        final LinkedQueueNode<E> nextNode = consumerNode.getNext();
        if (nextNode != null) {
            // The value is taken out because this node becomes the new empty head and stays
            // referenced.
            final E e = nextNode.takeValue();
            consumerNode = nextNode;
            return e;
        }

        return null;
    }
}
