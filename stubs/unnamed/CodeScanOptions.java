/* Stand-in for ML Kit's BarcodeScannerOptions: the ML Kit format bits to look for (0: all). */
package unnamed;

public final class CodeScanOptions {
    public final int formats;

    public CodeScanOptions(int formats) {
        this.formats = formats;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CodeScanOptions && ((CodeScanOptions) other).formats == formats;
    }

    @Override
    public int hashCode() {
        return formats;
    }
}
