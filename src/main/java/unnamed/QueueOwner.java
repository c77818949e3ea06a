package unnamed;

/** The waiter that a RingSlot was queued for; the slot only keeps it. */
public interface QueueOwner {
}
