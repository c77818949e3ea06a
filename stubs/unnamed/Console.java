/*
 * Stand-in for the app's Dart side: the start console. It launches MainActivity under Robolectric,
 * reads lines "channel method {json}" on standard input, hands each to the channel as the engine
 * would and prints every reply as one line of JSON; a string "base64:..." stands for a byte[] both
 * ways. Lines of its own, starting with '!', carry out what only the device or the user does.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import android.util.Base64;

import com.example.archers_briennois.MainActivity;
import com.example.archers_briennois.StagingInstallReceiver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {PdfRendererShadow.class, PdfRendererPageShadow.class, RetrieverShadow.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {
    public static void main(String[] args) {
        boolean ok = new JUnitCore().run(Request.method(Console.class, "session")).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        AndroidKeyStoreProvider.install(); // the device's keystore
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready");
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                if (line.startsWith("!")) {
                    System.out.println(command(activity, line.substring(1).trim().split("\\s+", 2)));
                    continue;
                }
                String[] parts = line.split("\\s+", 3);
                Object arguments = parts.length > 2 ? toJava(new JSONTokener(parts[2]).nextValue()) : null;
                System.out.println(call(activity.messenger, parts[0], parts.length > 1 ? parts[1] : "", arguments));
            } catch (Exception e) {
                System.out.println(new JSONObject(Maps.of(new Pair("console", String.valueOf(e)))));
            }
        }
        controller.pause().stop().destroy();
        idle(Duration.ZERO);
    }

    /** Sends one call and waits, running the main looper, until its reply comes. */
    public static String call(BinaryMessenger messenger, String channel, String method, Object arguments)
            throws InterruptedException {
        AtomicReference<Map<String, Object>> reply = new AtomicReference<>();
        messenger.send(channel, method, arguments, reply::set);
        // Gives up after 12,000 rounds of idling the main looper and sleeping 10 ms, so about two
        // minutes plus the idling time; a Dart caller awaiting a channel call has no such limit
        // and would keep waiting.
        for (int i = 0; reply.get() == null && i < 12_000; i++) {
            idle(Duration.ZERO);
            if (reply.get() == null) Thread.sleep(10);
        }
        return reply.get() == null ? "{\"console\":\"no reply\"}" : toJson(reply.get()).toString();
    }

    /** The session that the installer's verdict goes to: the last one committed. */
    private static int lastSession;

    /** The console's own lines: what the device or the user does. */
    private static String command(MainActivity activity, String[] words) throws Exception {
        switch (words[0]) {
            case "wait": // lets the given milliseconds pass on the main looper's clock
                idle(Duration.ofMillis(Long.parseLong(words[1])));
                return "{\"waited\":" + words[1] + "}";
            case "send": { // a call handed over without waiting: its reply is printed when it comes
                String[] parts = words[1].split("\\s+", 3);
                activity.messenger.send(parts[0], parts[1], parts.length > 2 ? toJava(new JSONTokener(parts[2]).nextValue()) : null,
                        reply -> System.out.println(toJson(reply)));
                for (Future<?> done = activity.executor.submit(() -> { }); !done.isDone(); Thread.sleep(10)) {
                    idle(Duration.ZERO);
                }
                idle(Duration.ZERO);
                return "{\"sent\":\"" + parts[1] + "\"}";
            }
            case "grant": // the user lets the app install packages
                shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
                return "{\"granted\":true}";
            case "verdict": { // the installer's verdict on the last committed session: success | confirm | failure message
                String[] verdict = words[1].split("\\s+", 2);
                Set<Integer> pending = StagingInstallReceiver.pendingInstalls.keySet();
                if (!pending.isEmpty()) lastSession = Collections.max(pending);
                int status = verdict[0].equals("success") ? PackageInstaller.STATUS_SUCCESS
                        : verdict[0].equals("confirm") ? PackageInstaller.STATUS_PENDING_USER_ACTION
                        : PackageInstaller.STATUS_FAILURE;
                activity.sendBroadcast(new Intent(activity, StagingInstallReceiver.class)
                        .setAction(activity.getPackageName() + ".INSTALL_STATUS")
                        .putExtra(PackageInstaller.EXTRA_SESSION_ID, lastSession)
                        .putExtra(PackageInstaller.EXTRA_STATUS, status)
                        .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, verdict.length > 1 ? verdict[1] : null)
                        .putExtra(Intent.EXTRA_INTENT, new Intent("android.content.pm.action.CONFIRM_INSTALL")));
                idle(Duration.ZERO);
                return "{\"session\":" + lastSession + ",\"status\":" + status + "}";
            }
            case "started": { // the screen the app last opened
                Intent started = shadowOf(activity).getNextStartedActivity();
                return "{\"started\":" + (started == null ? "null" : JSONObject.quote(started.toUri(0))) + "}";
            }
            case "tamper": { // alters a stored value: flips a bit of the Base64 bytes under a key of a preferences file
                String[] fileAndKey = words[1].split("\\s+", 2);
                SharedPreferences preferences = activity.getSharedPreferences(fileAndKey[0], Context.MODE_PRIVATE);
                byte[] bytes = Base64.decode(preferences.getString(fileAndKey[1], ""), Base64.NO_WRAP);
                bytes[0] ^= 1;
                preferences.edit().putString(fileAndKey[1], Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
                return "{\"tampered\":" + JSONObject.quote(fileAndKey[1]) + "}";
            }
            default:
                return "{\"console\":\"unknown command\"}";
        }
    }

    public static void idle(Duration duration) {
        if (duration.isZero()) shadowOf(Looper.getMainLooper()).idle();
        else shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        if (json instanceof String && ((String) json).startsWith("base64:")) {
            return Base64.decode(((String) json).substring(7), Base64.NO_WRAP);
        }
        return json == JSONObject.NULL ? null : json;
    }

    static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    // Keys are turned into strings, so a map keyed by numbers reaches the console
                    // with text keys, unlike the engine's standard codec, which keeps each key's
                    // type.
                    object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return object;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) array.put(toJson(item));
            return array;
        }
        // A byte[] is written as a "base64:" string, where the engine's standard codec would hand
        // Dart a Uint8List; toJava reads the same prefix back into bytes.
        if (value instanceof byte[]) return "base64:" + Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        // NaN and the infinities go out as strings such as "NaN" or "Infinity", because org.json
        // refuses non-finite numbers; the engine's standard codec hands them to Dart as doubles.
        if (value instanceof Double && !Double.isFinite((Double) value)) return String.valueOf(value);
        return value == null ? JSONObject.NULL : value;
    }
}
