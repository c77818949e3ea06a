package unnamed;

public final class SingletonAccessor implements BiConsumerBase {
    public static final SingletonAccessor INSTANCE = new SingletonAccessor();

    static { Class<EncodedType> messageType = EncodedType.class; FieldBuilder.register(FieldBuilder.annotate(EncodedType.class, FieldBuilder.withTag(FieldBuilder.annotate(messageType, new NumberTag(1)), 2))); }

    @Override public final void accept(Object firstArg, Object secondArg) {
        if (firstArg == null) {
            Callback callback = (Callback) secondArg;
            throw null;
        } else throw new ClassCastException();
    }
}
