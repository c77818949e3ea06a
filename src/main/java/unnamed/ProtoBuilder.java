package unnamed;

/** A builder of a message, started on its default instance. */
public final class ProtoBuilder {
    public final GeneratedMessage defaultInstance;

    public ProtoBuilder(GeneratedMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
