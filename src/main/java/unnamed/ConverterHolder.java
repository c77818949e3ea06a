package unnamed;

public final class ConverterHolder implements BiConsumerBase {

    public static final ConverterHolder INSTANCE;

    static {
        INSTANCE = new ConverterHolder();
        Class<Schema> class0 = Schema.class;
        FieldBuilder.finish(FieldBuilder.attach(Schema.class, FieldBuilder.withIndex(FieldBuilder.attach(Schema.class, FieldBuilder.withIndex(FieldBuilder.attach(Schema.class, FieldBuilder.withIndex(FieldBuilder.attach(Schema.class, FieldBuilder.withIndex(FieldBuilder.attach(Schema.class, FieldBuilder.withIndex(FieldBuilder.attach(class0, new CodecFactory(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object arg1, Object arg2) {
        if(arg1 == null) {
            Callback callback = (Callback)arg2;
            throw null;
        }
        throw new ClassCastException();
    }
}
