/*
 * Writes the installer status from an incoming broadcast to the log, using 1 when the intent
 * carries no status extra.
 */
package com.pelnomex.einthusantv.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Logs the {@code PackageInstaller} status of idle installs.
 */
public final class UpdateStatusReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        Log.i("EtvDiag", "update: idle install status=" + status);
    }
}
