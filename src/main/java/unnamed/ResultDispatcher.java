/*
 * Captures a request key, model, source, exception and flag, and replays them to whatever
 * ResultSink is passed to accept. The key is split into its index and id for onResult, so every
 * sink given to accept receives the same values.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

public final class ResultDispatcher implements Consumer {

    public final RequestKey key;
    public final RequestModel model;
    public final RequestSource source;
    public final IOException error;
    public final boolean flag;

    public ResultDispatcher(RequestKey requestKey, RequestModel requestModel, RequestSource requestSource, IOException error, boolean flag) {
        this.key = requestKey;
        this.model = requestModel;
        this.source = requestSource;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public final void accept(Object obj) {
        ResultSink resultSink = (ResultSink)obj;
        resultSink.onResult(this.key.index, this.key.id, this.model, this.source, this.error, this.flag);
    }
}
