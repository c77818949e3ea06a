package unnamed;

/** What a codec adapter is built for: the track's stream format. */
public final class TrackFormat {
    public final StreamFormat info;

    public TrackFormat(StreamFormat info) {
        this.info = info;
    }
}
