package unnamed;

import java.util.concurrent.CompletableFuture;

/** The pending result of a detector's work, completed on the detector's executor. */
public class PendingTask extends CompletableFuture<Object> {
}
