package unnamed;

import java.io.IOException;

/** Builds the codec adapter for a track. */
public interface AdapterFactory {
    CodecAdapter createCodecAdapter(TrackFormat trackFormat) throws IOException;
}
