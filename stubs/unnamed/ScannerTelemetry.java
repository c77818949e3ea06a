/* Stand-in for ML Kit's barcode scanner event logger: no events leave the device here, it keeps the library name. */
package unnamed;

public final class ScannerTelemetry {
    public final String name;

    public ScannerTelemetry(String name) {
        this.name = name;
    }
}
