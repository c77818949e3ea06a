/* Stand-in for ML Kit's module variant check: the stand-in detectors run in-process, so bundled. */
package unnamed;

public final class ModuleVariant {
    public static boolean isBundled() {
        return true;
    }
}
