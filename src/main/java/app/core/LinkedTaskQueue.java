package app.core;

final class LinkedTaskQueue {
    private QueueNode head;
    private QueueNode tail;

    LinkedTaskQueue() {
    }

    /**
     * A thread-safe FIFO queue of QueueNode items, linked through each node's next field. head and
     * tail are both null or both set, and pollWithTimeout uses wait and notifyAll to block until
     * add supplies a node.
     */
    synchronized void add(QueueNode queueNode) {
        if (queueNode == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (this.tail != null) {
            this.tail.next = queueNode;
            this.tail = queueNode;
        } else if (this.head != null) {
            // A head with no tail breaks the queue's rule, so it fails rather than linking the
            // node.
            throw new IllegalStateException("Head present, but no tail");
        } else {
            this.head = queueNode;
            this.tail = queueNode;
        }
        // Wakes any thread blocked in pollWithTimeout.
        notifyAll();
    }

    /**
     * Returns null when the queue is empty. Removing the last node clears tail too, keeping the
     * rule that add checks.
     */
    synchronized QueueNode poll() {
        QueueNode queueNode = this.head;
        if (queueNode != null) {
            this.head = queueNode.next;
            if (this.head == null) {
                this.tail = null;
            }
        }
        return queueNode;
    }

    // Waits up to the given number of milliseconds when the queue is empty.
    synchronized QueueNode pollWithTimeout(int timeoutMillis) throws InterruptedException {
        if (this.head == null) {
            // Waits only once, so a timeout, a spurious wake or a node taken by another thread all
            // end in poll returning null. A timeout of 0 waits until notified.
            wait(timeoutMillis);
        }
        return poll();
    }
}
