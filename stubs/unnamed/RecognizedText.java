/* Stand-in for ML Kit's Text: the text recognized in an image. */
package unnamed;

public final class RecognizedText {
    public final String text;

    public RecognizedText(String text) {
        this.text = text;
    }
}
