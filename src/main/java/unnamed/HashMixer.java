package unnamed;

public abstract class HashMixer {
    private static final long C1 = 0xcc9e2d51;

    /**
     * Shuffles the bits of the key's hash code.
     */
    public static int mixHash(Object key) {
        long h = key == null ? 0 : key.hashCode();
        h *= C1;
        h = Integer.rotateLeft((int) h, 15);
        h *= 461845907L;
        return (int) h;
    }
}
