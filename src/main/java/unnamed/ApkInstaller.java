/*
 * Copies a file named by a request into a PackageInstaller session for the calling app's own
 * package. Before committing, it checks the byte count against the declared size and the SHA-256
 * hex against the expected digest. installApk stores a PendingInstallRecord in
 * StagingInstallReceiver.pendingInstalls, keyed by session id, just before commit, so that the
 * status broadcast can reach the dispatcher. abortSession removes that same entry to cancel it and
 * report failure. Any failure before commit abandons the session and drops the record.
 * openUnknownSourcesSettings leads the user to the install permission that installApk needs on API
 * 26 and later.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;

import com.example.archers_briennois.StagingInstallReceiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Objects;

public abstract class ApkInstaller {
    /**
     * A missing path, size, digest or expiry stops the call before any session is created. Checked
     * exceptions escape unchecked through sneakyThrow.
     */
    public static void installApk(Activity activity, AnalysisRequest request, Dispatcher dispatcher) {
        try {
            String packageName = activity.getPackageName();
            packageName.getClass();
            if (!PackageChecks.isAllowed(packageName)) {
                Failures.fail("Failed requirement.");
                return;
            }
            // Without the install-sources permission, a result task is posted to the dispatcher on
            // the receiver's handler, and no session is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                StagingInstallReceiver.handler.post(new InstallResultTask(dispatcher, 2));
                return;
            }
            Object pathValue = request.get("path");
            if (pathValue == null) {
                Failures.fail("Required value was null.");
                return;
            }
            String path = (String) pathValue;
            // Canonicalizing resolves relative segments and symlinks before the file is opened.
            File file = new File(path).getCanonicalFile();
            Object sizeValue = request.get("size");
            if (sizeValue == null) {
                Failures.fail("Required value was null.");
                return;
            }
            // A size or expiry that is not a Number, or a path or digest that is not a String,
            // throws ClassCastException rather than reaching Failures.fail.
            long size = ((Number) sizeValue).longValue();
            Object digestValue = request.get("digest");
            if (digestValue == null) {
                Failures.fail("Required value was null.");
                return;
            }
            String expectedDigest = (String) digestValue;
            Object expiryValue = request.get("expiry");
            if (expiryValue == null) {
                Failures.fail("Required value was null.");
                return;
            }
            long expiry = ((Number) expiryValue).longValue();
            PackageInstaller packageInstaller = activity.getPackageManager().getPackageInstaller();
            packageInstaller.getClass();
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            sessionParams.setAppPackageName(activity.getPackageName());
            // The same declared size bounds the copy below, so a file that is longer or shorter
            // than it is rejected.
            sessionParams.setSize(size);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PackageInstallHelper.configureForApi31(sessionParams);
            }
            int sessionId = packageInstaller.createSession(sessionParams);
            // Only an uncommitted session is abandoned on failure, because once commit has run the
            // status broadcast owns the outcome.
            boolean committed = false;
            try {
                PackageInstaller.Session session = packageInstaller.openSession(sessionId);
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    OutputStream output = session.openWrite("base.apk", 0L, size);
                    try {
                        BufferedInputStream input = new BufferedInputStream(new FileInputStream(Objects.requireNonNull(file)), 8192);
                        long written = 0;
                        try {
                            byte[] buffer = new byte[65536];
                            while (true) {
                                // An interrupt aborts the copy partway through, and the outer
                                // handler then abandons the session.
                                if (Thread.currentThread().isInterrupted()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                int read = input.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                written += read;
                                // This check runs before the chunk is hashed or written, so no
                                // more than size bytes ever reach the session. For example, with
                                // size 100 and a 150-byte first read, it throws before anything is
                                // written.
                                if (written > size) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                messageDigest.update(buffer, 0, read);
                                output.write(buffer, 0, read);
                            }
                        } catch (Throwable t) {
                            Closeables.closeFinally(input, t);
                            throw t;
                        }
                        input.close();
                        // The written bytes are flushed to the session before the length check. A
                        // short file, such as 90 bytes against a size of 100, fails here.
                        session.fsync(output);
                        if (written != size) {
                            Closeables.closeFinally(output, null);
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } catch (Throwable t) {
                        Closeables.closeFinally(output, t);
                        throw t;
                    }
                    Closeables.closeFinally(output, null);
                    byte[] hash = messageDigest.digest();
                    hash.getClass();
                    // The digest is compared as this joined string, so expectedDigest must match
                    // its exact formatting, including the case the ByteFormatter produces.
                    String hex = HexEncoder.joinToString(hash, "", new ByteFormatter(15), 30);
                    if (!hex.equals(expectedDigest)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // This check runs last, just before commit. A request whose expiry passed
                    // during the copy, or an activity that is closing, never gets installed.
                    if (System.currentTimeMillis() >= expiry || activity.isFinishing() || activity.isDestroyed()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // The action includes the package name and the request code is the session id,
                    // so each session gets its own PendingIntent. FLAG_CANCEL_CURRENT replaces any
                    // earlier one with the same id.
                    Intent intent = new Intent(activity, StagingInstallReceiver.class).setAction(activity.getPackageName() + ".INSTALL_STATUS");
                    intent.getClass();
                    PendingIntent broadcast = PendingIntent.getBroadcast(activity, sessionId, intent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_CANCEL_CURRENT);
                    // The record is registered before commit so that a status broadcast arriving
                    // at once still finds it.
                    StagingInstallReceiver.pendingInstalls.put(sessionId, new PendingInstallRecord(activity, dispatcher, broadcast));
                    session.commit(broadcast.getIntentSender());
                    committed = true;
                    // Four minutes after a successful commit, a delayed task runs with this
                    // session id and installer.
                    StagingInstallReceiver.handler.postDelayed(new AbandonSessionTask(sessionId, packageInstaller, 10), 240000L);
                } catch (Throwable t) {
                    Closeables.closeFinally(session, t);
                    throw t;
                }
                session.close();
            } catch (Throwable t) {
                if (!committed) {
                    // This undoes the registration made before commit, in case commit itself
                    // threw, and cancels its PendingIntent.
                    PendingInstallRecord removedRecord = StagingInstallReceiver.pendingInstalls.remove(sessionId);
                    if (removedRecord != null) {
                        removedRecord.pendingIntent.cancel();
                    }
                    try {
                        // Errors from abandoning are swallowed so that the original throwable is
                        // the one rethrown.
                        packageInstaller.abandonSession(sessionId);
                    } catch (Throwable ignored) {
                    }
                }
                throw t;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Opens the unknown-sources settings page for this package, behind the same PackageChecks gate
     * as installApk.
     */
    public static void openUnknownSourcesSettings(Activity activity) {
        activity.getClass();
        String packageName = activity.getPackageName();
        packageName.getClass();
        if (PackageChecks.isAllowed(packageName)) {
            activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        Failures.fail("Failed requirement.");
    }

    /**
     * Removal happens before reporting, so each session's dispatcher hears at most one failure
     * from here. A second call, or a call for an id that is not registered, does nothing.
     */
    public static void abortSession(int sessionId, String message) {
        PendingInstallRecord record = StagingInstallReceiver.pendingInstalls.remove(sessionId);
        if (record == null) {
            return;
        }
        record.pendingIntent.cancel();
        record.dispatcher.onFailure(message);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
