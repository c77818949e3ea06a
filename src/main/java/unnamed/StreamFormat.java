package unnamed;

/** The format of a media stream, as far as the code reads it: its sample MIME type. */
public final class StreamFormat {
    public final String sampleMimeType;

    public StreamFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
