package unnamed;

/** A camera use case's context: the builder of its session configuration. */
public class CameraContext {
    public final SessionConfigBuilder configBuilder;

    public CameraContext(SessionConfigBuilder configBuilder) {
        this.configBuilder = configBuilder;
    }
}
