package unnamed;

/** Names a request: the index of the item it belongs to and the id of the request within it. */
public final class RequestKey {
    public final int index;
    public final Object id;

    public RequestKey(int index, Object id) {
        this.index = index;
        this.id = id;
    }
}
