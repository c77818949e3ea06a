package unnamed;

import android.media.MediaCodec;

import java.io.IOException;

/** Builds the synchronous codec adapter: a decoder for the sample MIME type, with no thread slots. */
public final class LegacyAdapterFactory implements AdapterFactory {

    /**
     * The int argument is ignored.
     */
    public LegacyAdapterFactory(int i) {
    }

    @Override
    public CodecAdapter createCodecAdapter(TrackFormat trackFormat) throws IOException {
        return new CodecAdapter(MediaCodec.createDecoderByType(trackFormat.info.sampleMimeType), null, null);
    }
}
