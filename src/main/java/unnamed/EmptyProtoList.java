package unnamed;

public final class EmptyProtoList {
    /** The shared empty list of a repeated field. */
    public static final ProtoList EMPTY = ProtoArrayList.EMPTY_LIST;
}
