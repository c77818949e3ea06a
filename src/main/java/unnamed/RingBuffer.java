package unnamed;

/** A ring of slots (its length a power of two) holding size items from index head() on. */
public class RingBuffer {
    public Object[] buffer;
    public long headIndex;
    public int size;

    public long head() {
        return headIndex;
    }

    /** Drops the released slots at the tail. */
    public void trimTail() {
        while (size > 0 && buffer[(int) (headIndex + size - 1) & buffer.length - 1] == ArrayUtils.EMPTY_SLOT) {
            size--;
            ArrayUtils.setSlot(buffer, headIndex + size, null);
        }
    }
}
