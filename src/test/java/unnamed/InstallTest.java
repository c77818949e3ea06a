/*
 * Robolectric tests of the "update" channel's install path on MainActivity's messenger. An APK
 * written to the cache directory is offered with its path, size, expiry and SHA-256 digest, and
 * the replies are checked against the install permission, the file's integrity and the status
 * broadcasts that StagingInstallReceiver gets. committed() takes a granted, valid install to a
 * committed session and records its id from StagingInstallReceiver.pendingInstalls, so verdict(),
 * which addresses that id, must run after it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.example.archers_briennois.MainActivity;
import com.example.archers_briennois.StagingInstallReceiver;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    private static final byte[] APK = new byte[100_000];
    private MainActivity activity;
    private int session;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false); // a static of the shadow
    }

    /**
     * With a null digest the real SHA-256 of APK is sent as lowercase hex, and "%064x" zero-pads
     * it to 64 characters even when the hash starts with zero bytes. Any other digest, such as
     * "00", fails the integrity check. An expiry of Long.MAX_VALUE never lapses, and 1 is already
     * past.
     */
    private Map install(String digest, long expiry) throws Exception {
        Path file = Files.write(activity.getCacheDir().toPath().resolve("update.apk"), APK);
        return Maps.of(new Pair("path", file.toString()), new Pair("size", APK.length), new Pair("expiry", expiry), new Pair("digest",
                digest != null ? digest : String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(APK)))));
    }

    /** A granted install of a good file, committed: the replies it has had. */
    private List<Object> committed() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        List<Object> replies = new ArrayList<>();
        activity.messenger.send("update", "install", install(null, Long.MAX_VALUE), replies::add);
        // Waiting on an empty task on activity.executor lets the install's queued work run before
        // the session id is read.
        activity.executor.submit(() -> { }).get();
        // Takes the first key, so it relies on this install being the only pending one.
        session = StagingInstallReceiver.pendingInstalls.keys().nextElement();
        return replies;
    }

    /** The installer's status broadcast, as the session's PendingIntent delivers it. */
    private void verdict(int status) {
        // EXTRA_INTENT is the confirmation screen the receiver starts on
        // STATUS_PENDING_USER_ACTION, which the test at 93 checks by its "confirm" action.
        activity.sendBroadcast(new Intent(activity, StagingInstallReceiver.class).putExtra(PackageInstaller.EXTRA_SESSION_ID, session)
                .putExtra(PackageInstaller.EXTRA_STATUS, status).putExtra(Intent.EXTRA_INTENT, new Intent("confirm")));
        Console.idle(Duration.ZERO);
    }

    @Test
    public void grantedInstallRepliesTheInstallersVerdict() throws Exception {
        List<Object> replies = committed();
        verdict(PackageInstaller.STATUS_SUCCESS);
        assertEquals("[{result=null}]", replies.toString());
    }

    @Test
    public void badFileOrPastExpiryIsRefusedAndAbandoned() throws Exception {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        String failed = Console.call(activity.messenger, "update", "install", install("00", Long.MAX_VALUE));
        // A wrong digest and a past expiry give the same reply.
        assertEquals("{\"error\":\"INSTALL_FAILED\",\"message\":\"Failed requirement.\",\"details\":null}", failed);
        assertEquals(failed, Console.call(activity.messenger, "update", "install", install(null, 1)));
        // No installer session is left behind after either refusal.
        assertEquals(0, activity.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void withoutPermissionTheReplySaysSoAndSettingsOpens() throws Exception {
        // setUp left installs ungranted, so the permission error wins even though expiry 1 would
        // also fail. This shows permission is checked before the file.
        assertEquals("INSTALL_PERMISSION", new org.json.JSONObject(
                Console.call(activity.messenger, "update", "install", install(null, 1))).get("error"));
        assertEquals("{\"result\":null}", Console.call(activity.messenger, "update", "settings", null));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES package:" + activity.getPackageName(),
                settings.getAction() + " " + settings.getData());
    }

    @Test
    public void unconfirmedSessionIsAbortedOnceAndALateVerdictIgnored() throws Exception {
        List<Object> replies = committed();
        verdict(PackageInstaller.STATUS_PENDING_USER_ACTION);
        assertEquals("confirm", shadowOf(activity).getNextStartedActivity().getAction());
        // Eight idle minutes pass the unconfirmed session's time limit, so it is aborted with one
        // INSTALL_FAILED reply, and the SUCCESS that arrives afterwards adds nothing.
        Console.idle(Duration.ofMinutes(8));
        verdict(PackageInstaller.STATUS_SUCCESS);
        assertEquals(1, replies.size());
        assertEquals("INSTALL_FAILED", ((Map) replies.get(0)).get("error"));
    }
}
