/*
 * Loads nine named GOST 28147 S-boxes from BouncyCastle once, when the class loads, keyed by the
 * normalized form of each name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.engines.GOST28147Engine;

/** BouncyCastle's GOST 28147 S-boxes by their normalized names. */
public final class SBoxTables {
    public static final Map<String, byte[]> byName = new HashMap<>();

    static {
        for (String name : new String[] {"Default", "E-Test", "E-A", "E-B", "E-C", "E-D", "Param-Z", "D-Test", "D-A"}) {
            byName.put(StringNormalizer.normalize(name), GOST28147Engine.getSBox(name));
        }
    }
}
