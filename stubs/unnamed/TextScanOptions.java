/*
 * Stand-in for ML Kit's TextRecognizerOptions: DEFAULT is the Latin-script recognizer, here the
 * Tesseract languages French and English.
 */
package unnamed;

public final class TextScanOptions {
    public static final TextScanOptions DEFAULT = new TextScanOptions("fra+eng");
    public final String languages;

    public TextScanOptions(String languages) {
        this.languages = languages;
    }

    public String getTelemetryName() {
        return ModuleVariant.isBundled() ? "text-recognition" : "play-services-mlkit-text-recognition";
    }
}
