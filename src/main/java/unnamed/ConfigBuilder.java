package unnamed;

/** What TaggedObjectFactory.configure fills in; the code sets nothing on it. */
public final class ConfigBuilder {
}
