/*
 * A handle to one entry of a ring buffer that clears its own slot on release, working under the
 * buffer's lock.
 */
package unnamed;

public final class RingSlot implements Releasable {

    public final RingBuffer queue;
    public final long sequence;
    public final Object payload;
    public final QueueOwner owner;

    public RingSlot(RingBuffer queue, long sequence, Object payload, QueueOwner owner) {
        this.queue = queue;
        this.sequence = sequence;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void releaseSlot() {
        RingBuffer queue;
        synchronized(queue = this.queue) {
            // A sequence below the head has already been consumed, so releasing it changes
            // nothing.
            if(this.sequence < queue.head()) {
                return;
            }
            Object[] buffer = queue.buffer;
            buffer.getClass();
            // The index is the sequence masked with length minus 1, so sequence 10 in a buffer of
            // 8 maps to slot 2. If that slot now holds a different entry, this handle is stale and
            // is ignored.
            if(buffer[(int)this.sequence & buffer.length - 1] != this) {
                return;
            }
            ArrayUtils.setSlot(buffer, this.sequence, ArrayUtils.EMPTY_SLOT);
            queue.trimTail();
        }
    }
}
