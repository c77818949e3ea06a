package unnamed;

import java.util.function.Function;

/** Formats one byte of a digest for HexEncoder.joinToString; the kind picks the format. */
public final class ByteFormatter implements Function<Byte, CharSequence> {
    public final int kind;

    public ByteFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence apply(Byte value) {
        switch (kind) {
            case 9:
            case 15:
                // Two lowercase hex digits, as sha256sum prints them.
                return String.format("%02x", value);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
