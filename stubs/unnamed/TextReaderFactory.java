/* Stand-in for ML Kit's text recognizer factory: its engines (one per options) and its executors. */
package unnamed;

public final class TextReaderFactory {
    public final InstanceMap instances = new InstanceMap(options -> new TextEngine((TextScanOptions) options));
    public final ExecutorHolder executors = new ExecutorHolder();
}
