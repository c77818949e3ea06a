package unnamed;

/** Registers the pigeon proxy APIs; holds the instance manager they share. */
public class ApiRegistrar {
    public final InstanceManager manager;

    public ApiRegistrar(InstanceManager manager) {
        this.manager = manager;
    }
}
