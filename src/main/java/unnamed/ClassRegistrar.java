/*
 * Singleton consumer whose static setup builds a nested field description over RecordType; its
 * accept never returns normally.
 */
package unnamed;

public final class ClassRegistrar
    implements BiConsumerBase {

  public static final ClassRegistrar INSTANCE;
  static {
    INSTANCE = new ClassRegistrar();
    // The innermost value is IntValue(1), and each outer tagged call wraps it with tags 2 through
    // 7 in turn, so tag 7 ends up outermost.
    FieldBuilder.build(
      FieldBuilder.field(RecordType.class, FieldBuilder.tagged(
        FieldBuilder.field(RecordType.class, FieldBuilder.tagged(
        FieldBuilder.field(RecordType.class, FieldBuilder.tagged(
        FieldBuilder.field(RecordType.class, FieldBuilder.tagged(
        FieldBuilder.field(RecordType.class, FieldBuilder.tagged(
        FieldBuilder.field(RecordType.class, FieldBuilder.tagged(
        FieldBuilder.field(RecordType.class, new IntValue(1)), 
        2)),
        3)),
        4)),
        5)), 
        6)),
        7)));
  }

  @Override
  public final void accept(
      Object instance, Object o) {
    // A null instance ends in an exception from the cast or from throw null, and any other
    // instance gets a ClassCastException.
    if(instance == null){
      HandlerContext context = (HandlerContext) o;
      throw null;
    }
    throw new ClassCastException();
  }
}
