/*
 * Stand-in for ML Kit's component registry (MlKitContext): hands out the one detector factory of
 * each kind, the barcode one (ZXing behind it) and the text one (Tesseract behind it).
 */
package unnamed;

import java.util.Map;

public final class ScannerRegistry {
    private static final ScannerRegistry INSTANCE = new ScannerRegistry();
    private final Map<Class, Object> components = Maps.of(
            new Pair(CodeScannerFactory.class, new CodeScannerFactory()),
            new Pair(TextReaderFactory.class, new TextReaderFactory()));

    public static ScannerRegistry getInstance() {
        return INSTANCE;
    }

    public Object get(Class type) {
        return components.get(type);
    }
}
