/*
 * Robolectric tests of the "pairing" channel, which saves and loads one value per 64-hex-character
 * account. The value is encrypted with a key from the in-memory AndroidKeyStoreProvider and kept
 * Base64-encoded in the "pairing" SharedPreferences under "ciphertext-" plus the account.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.example.archers_briennois.MainActivity;

import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private static final String A = "0".repeat(64), B = "f".repeat(64);
    private MainActivity activity;

    @Before
    public void setUp() {
        // The provider goes in before the activity is built, so the activity's keystore lookups
        // reach it.
        AndroidKeyStoreProvider.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String call(String method, String account, String value) throws Exception {
        return Console.call(activity.messenger, "pairing", method, Maps.of(new Pair("account", account), new Pair("value", value)));
    }

    @Test
    public void savedValuesLoadBackPerAccount() throws Exception {
        assertEquals("{\"result\":null}", call("save", A, "un"));
        call("save", B, "deux");
        assertEquals("{\"result\":\"un\"}", call("load", A, null));
        assertEquals("{\"result\":\"deux\"}", call("load", B, null));
        // An account with nothing saved loads as a null result, not an error.
        assertEquals("{\"result\":null}", call("load", "1".repeat(64), null));
    }

    @Test
    public void badAccountMissingValueOrAlteredCiphertextIsStudioPair() throws Exception {
        call("save", A, "un");
        SharedPreferences preferences = activity.getSharedPreferences("pairing", 0);
        byte[] ciphertext = Base64.getDecoder().decode(preferences.getString("ciphertext-" + A, null));
        // Flipping one bit of the stored ciphertext makes the next load fail with STUDIO_PAIR.
        ciphertext[0] ^= 1;
        preferences.edit().putString("ciphertext-" + A, Base64.getEncoder().encodeToString(ciphertext)).commit();
        String failed = call("load", A, null);
        assertEquals("STUDIO_PAIR", new org.json.JSONObject(failed).get("error"));
        // "abc" is not a 64-character account and gives the same error. StartTest gets
        // notImplemented for "other" with a valid account, so the account is checked before the
        // method name.
        assertEquals(failed, call("other", "abc", null));
        assertEquals(failed, call("save", B, null));
    }
}
