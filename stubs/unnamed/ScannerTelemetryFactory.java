/* Stand-in for ML Kit's barcode scanner logger factory. */
package unnamed;

public final class ScannerTelemetryFactory {
    public static ScannerTelemetry create(String name) {
        return new ScannerTelemetry(name);
    }
}
