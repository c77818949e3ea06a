/* Stand-in for ML Kit's barcode scanner factory: its engines (one per options) and its executors. */
package unnamed;

public final class CodeScannerFactory {
    public final InstanceMap instances = new InstanceMap(options -> new CodeEngine((CodeScanOptions) options));
    public final ExecutorHolder executors = new ExecutorHolder();
}
