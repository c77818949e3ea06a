package com.example.archers_briennois;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.PendingInstallRecord;

/** Hears the installer's status for a committed session and gives its dispatcher the one reply. */
public class StagingInstallReceiver extends BroadcastReceiver {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ConcurrentHashMap<Integer, PendingInstallRecord> pendingInstalls = new ConcurrentHashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        int sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1);
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        // The user must confirm: the session stays pending until the installer's next verdict.
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            PendingInstallRecord record = pendingInstalls.get(sessionId);
            if (record != null) {
                record.activity.startActivity((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
            }
            return;
        }
        // A session no longer pending (answered or aborted) is ignored.
        PendingInstallRecord record = pendingInstalls.remove(sessionId);
        if (record == null) {
            return;
        }
        if (status == PackageInstaller.STATUS_SUCCESS) {
            record.dispatcher.success(null);
        } else {
            record.dispatcher.onFailure(intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
        }
    }
}
