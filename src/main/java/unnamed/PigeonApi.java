package unnamed;

/** A pigeon proxy API, reached through the registrar it was registered with. */
public class PigeonApi {
    public final ApiRegistrar registrar;

    public PigeonApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
