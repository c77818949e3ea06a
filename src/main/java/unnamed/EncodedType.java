package unnamed;

/** The type whose fields SingletonAccessor describes. */
public interface EncodedType {
}
