package unnamed;

/** The context that ClassRegistrar's handler is given; the code calls nothing on it. */
public interface HandlerContext {
}
