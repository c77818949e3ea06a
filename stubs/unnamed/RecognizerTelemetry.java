/* Stand-in for ML Kit's text recognizer event logger: no events leave the device here, it keeps the library name. */
package unnamed;

public final class RecognizerTelemetry {
    public final String name;

    public RecognizerTelemetry(String name) {
        this.name = name;
    }
}
