/* Stand-in for ML Kit's Barcode: a code found in an image, its fields read by ZXing. */
package unnamed;

public final class ScannedCode {
    public final Details details;

    public ScannedCode(String rawValue) {
        this.details = new Details(rawValue);
    }

    /** ML Kit's barcode source: the decoded fields. */
    public static final class Details {
        private final String rawValue;

        Details(String rawValue) {
            this.rawValue = rawValue;
        }

        public String getRawValue() {
            return rawValue;
        }
    }
}
