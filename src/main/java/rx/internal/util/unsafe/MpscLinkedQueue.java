package rx.internal.util.unsafe;

import com.ralvovio.demo.LinkedQueueNode;

import java.util.Objects;

import rx.internal.util.SuppressAnimalSniffer;

/**
 * A multi-producer-single-consumer queue which doesn't allow null values to be added.
 * @param <E> the value type
 */
@SuppressAnimalSniffer
public final class MpscLinkedQueue<E> extends BaseLinkedQueue<E> {

    /**
     * Consumer and producer start on one stub node. The queue is empty when the consumer node has
     * no next.
     */
    public MpscLinkedQueue() {
        consumerNode = new LinkedQueueNode<E>();
        xchgProducerNode(consumerNode);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean offer(final E e) {
        // Nulls are rejected because peek and poll return null to mean empty.
        Objects.requireNonNull(e, "null elements not allowed");
        final LinkedQueueNode<E> nextNode = new LinkedQueueNode<E>(e);
        // The swap happens before the link, so briefly producerNode has moved while the old node's
        // next is still null. Consumers spin over that gap.
        xchgProducerNode(nextNode).setNext(nextNode); // StoreStore
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E peek() {
        // Copy field to avoid re-reading after volatile load
        final LinkedQueueNode<E> consumerNode = this.consumerNode;
        LinkedQueueNode<E> next = consumerNode.getNext();
        if (next != null) {
            return next.getValue();
        }
        // A producer has swapped but not yet linked, so the element exists and will appear.
        if (consumerNode != lvProducerNode()) {
            // spin, we are no longer wait free
            do {
                next = consumerNode.getNext();
            } while (next == null);
            return next.getValue();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E poll() {
        final LinkedQueueNode<E> consumerNode = lpConsumerNode();
        LinkedQueueNode<E> next = consumerNode.getNext();
        if (next != null) {
            // we have to null out the value because we are going to hang on to the node
            final E nextValue = next.takeValue();
            spConsumerNode(next);
            return nextValue;
        }
        if (consumerNode != lvProducerNode()) {
            // spin, we are no longer wait free
            do {
                next = consumerNode.getNext();
            } while (next == null);
            final E nextValue = next.takeValue();
            this.consumerNode = next;
            return nextValue;
        }
        return null;
    }

    /**
     * Atomically swaps in the new producer node and returns the previous one.
     */
    protected LinkedQueueNode<E> xchgProducerNode(LinkedQueueNode<E> node) {
         LinkedQueueNode<E> oldValue;
        // Retries until no other producer changed producerNode between the read and the CAS. The
        // returned node is the one this producer must link after.
        do
        {
            oldValue = producerNode;
        }
        while (!UnsafeAccess.UNSAFE.compareAndSwapObject(this, BaseLinkedQueueProducerNodeRef.P_NODE_OFFSET, oldValue, node) );
        return oldValue;
    }

}
