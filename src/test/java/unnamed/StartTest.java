/*
 * After setup, the "pairing" channel answers notImplemented for a method it lacks when given a
 * valid account. An unregistered channel replies NO_HANDLER with a message naming it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.example.archers_briennois.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startSetsTheChannelHandlersOnTheMessenger() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sixty-four "a" characters form an account that passes the pairing channel's account
        // check.
        String account = String.join("", Collections.nCopies(64, "a"));
        assertEquals("{\"notImplemented\":true}",
                Console.call(activity.messenger, "pairing", "other", Collections.singletonMap("account", account)));
        assertEquals("{\"error\":\"NO_HANDLER\",\"message\":\"No handler is set on channel nowhere\"}",
                Console.call(activity.messenger, "nowhere", "load", null));
    }
}
