/*
 * Holds the app's preferences and supplies a 256-bit AES key for GCM without padding. The key is
 * kept in the Android keystore under a fixed alias and is generated on the first call that finds
 * none.
 */
package unnamed;

import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** The pairing store: the app's preferences, and the AES key kept in the Android keystore. */
public final class KeyStoreHelper {
    private static final String ALIAS = "pairing";
    public final SharedPreferences preferences;

    public KeyStoreHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The keystore's AES key for GCM, created on first use. */
    public static synchronized SecretKey getKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before getKey may be called; here it is loaded with no
        // parameter.
        keyStore.load(null);
        Key key = keyStore.getKey(ALIAS, null);
        // A stored key is reused. Because the method is synchronized, two concurrent first calls
        // cannot both generate a key.
        if (key != null) {
            return (SecretKey) key;
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
