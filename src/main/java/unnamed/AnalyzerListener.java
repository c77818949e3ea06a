package unnamed;

/** Told when an image reader has a new image. */
public interface AnalyzerListener {
    void analyzeLatestImage(ImageReaderProxy imageReaderProxy);
}
