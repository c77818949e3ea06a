package unnamed;

/** A message's layout: its default instance, the info string and the field objects, as the message gives them. */
public final class ProtoStringArray {
    public final GeneratedMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoStringArray(GeneratedMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
