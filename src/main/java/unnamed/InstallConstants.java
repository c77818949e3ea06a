package unnamed;

import java.util.Collections;
import java.util.Set;

public final class InstallConstants {
    /** The packages the installer may update: the app's own only. */
    public static final Set<String> PACKAGES = Collections.singleton("com.example.archers_briennois");
}
