package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a stream's pending update: set gives the value. future, when there is one, runs its
 * listeners when the update is cancelled.
 */
public class StreamState extends CompletableFuture<Object> {
    public final Callback future;

    public StreamState(Callback future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return complete(value);
    }
}
