package unnamed;

import java.io.IOException;

public final class ResultDispatcher implements Consumer {

    public final RequestKey key;
    public final RequestModel model;
    public final RequestSource source;
    public final IOException error;
    public final boolean flag;

    public ResultDispatcher(RequestKey requestKey, RequestModel requestModel, RequestSource requestSource, IOException iOException, boolean z) {
        this.key = requestKey;
        this.model = requestModel;
        this.source = requestSource;
        this.error = iOException;
        this.flag = z;
    }

    @Override
    public final void accept(Object obj) {
        ResultSink resultSink = (ResultSink)obj;
        RequestKey requestKey = this.key;
        RequestModel requestModel = this.model;
        RequestSource requestSource = this.source;
        resultSink.onResult(requestKey.index, requestKey.id, requestModel, requestSource, this.error, this.flag);
    }
}
