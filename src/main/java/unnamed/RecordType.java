package unnamed;

/** The type whose fields ClassRegistrar describes. */
public interface RecordType {
}
