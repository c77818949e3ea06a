package unnamed;

/** A handler of an instance with its context. */
public interface hx1 {
    void a(Object instance, Object context);
}
