/*
 * Shared single instance of a two-argument consumer; its class initializer builds a field
 * description, and accept throws on every input.
 */
package unnamed;

public final class SingletonAccessor implements BiConsumerBase {
    public static final SingletonAccessor INSTANCE = new SingletonAccessor();

    static { FieldBuilder.build(FieldBuilder.field(EncodedType.class, FieldBuilder.tagged(FieldBuilder.field(EncodedType.class, new IntValue(1)), 2))); }

    @Override public final void accept(Object firstArg, Object secondArg) {
        if (firstArg == null) {
            Callback callback = (Callback) secondArg;
            throw null;
        } else throw new ClassCastException();
    }
}
