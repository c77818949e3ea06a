package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * The events of a recording: every one is kept in samples, and those output are written to the
 * track. outputStartTime -9223372036854775807 means unset.
 */
public final class RecordingState {
    public final ArrayList<RecordedEvent> samples = new ArrayList<>();
    public long outputStartTime = -9223372036854775807L;
    private final DataOutputStream track;

    public RecordingState(OutputStream track) {
        this.track = new DataOutputStream(track);
    }

    /** Writes the event to the track: its time, the length of its data, then the data. */
    public void output(RecordedEvent event) {
        try {
            track.writeLong(event.time);
            track.writeInt(event.data.length);
            track.write(event.data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
