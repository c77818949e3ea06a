/* Stand-in for ML Kit's text recognizer logger factory. */
package unnamed;

public final class RecognizerTelemetryFactory {
    public static RecognizerTelemetry create(String name) {
        return new RecognizerTelemetry(name);
    }
}
