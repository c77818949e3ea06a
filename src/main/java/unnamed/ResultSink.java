package unnamed;

import java.io.IOException;

/** Receives the result of a load: the key's index and id, the model, the source, the error if any, and the flag. */
public interface ResultSink {
    void onResult(int index, Object id, RequestModel model, RequestSource source, IOException error, boolean flag);
}
