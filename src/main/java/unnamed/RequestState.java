package unnamed;

/** The state a Policy decides on: the request's status. */
public final class RequestState {
    public final int status;

    public RequestState(int status) {
        this.status = status;
    }
}
