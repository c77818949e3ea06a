package unnamed;

/** The type whose fields ConverterHolder describes. */
public interface Schema {
}
