/*
 * A shared consumer whose accept never returns normally. It throws a NullPointerException when the
 * first argument is null and a ClassCastException otherwise. The static block also nests six
 * FieldBuilder fields, tagged 2 to 6, around a value of 1.
 */
package unnamed;

public final class ConverterHolder implements BiConsumerBase {

    public static final ConverterHolder INSTANCE;

    static {
        INSTANCE = new ConverterHolder();
        FieldBuilder.build(FieldBuilder.field(Schema.class, FieldBuilder.tagged(FieldBuilder.field(Schema.class, FieldBuilder.tagged(FieldBuilder.field(Schema.class, FieldBuilder.tagged(FieldBuilder.field(Schema.class, FieldBuilder.tagged(FieldBuilder.field(Schema.class, FieldBuilder.tagged(FieldBuilder.field(Schema.class, new IntValue(1)), 2)), 3)), 4)), 5)), 6)));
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
