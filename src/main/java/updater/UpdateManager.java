package updater;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.datastore.core.DataStore;
import app.task.TaskHandle;
import app.task.TaskJob;
import com.pelnomex.einthusantv.update.UpdateStatusReceiver;
import images.ImageLoader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import model.PendingUpdate;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The self-updater: fetches the manifest from the site, downloads and verifies the APK into updateDir(), and installs
 * it with a PackageInstaller session. It follows the activities' lifecycle, so that an APK downloaded while the app is
 * in use is installed once no screen is started (state 0).
 */
public final class UpdateManager implements Application.ActivityLifecycleCallbacks {
    /** Where the site serves the update manifest. */
    public static final String MANIFEST_URL = "https://torlanor.tv/app/update.json";

    /** Reads the manifest JSON. */
    public interface Fetcher {
        String fetch() throws IOException;
    }

    /** Opens the APK download. */
    public interface Downloader {
        DownloadStream open(String url) throws IOException;
    }

    public final Context context;
    public final DataStore store;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single thread runs downloads and installs one at a time, in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new threading.NamedThreadFactory("update"));
    public final Job job = JobKt.Job(null);
    /**
     * The whole body is read as text. A failed status or a missing body becomes an IOException,
     * and the response is always closed.
     */
    public Fetcher fetcher = () -> {
        try (Response response = ImageLoader.client.newCall(new Request.Builder().url(MANIFEST_URL).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for the update manifest");
            }
            return response.body().string();
        }
    };
    /**
     * The response stays open so the body can stream. Closing it is left to the close action given
     * to DownloadStream. contentLength is -1 when the size is unknown.
     */
    public Downloader downloader = url -> {
        Response response = ImageLoader.client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return new DownloadStream(response.body().contentLength(), response.body().byteStream(),
                new CloseAction(0, response, Response.class, "close", "close()V", 0, 0));
    };
    /**
     * These fields are volatile so that a write on one thread is seen on others without a lock.
     */
    public volatile boolean checkCompleted;
    public volatile PendingUpdate pendingUpdate;
    /** A verified APK waiting to be installed once no screen is started. */
    public File apkFile;
    /** The number of started activities. */
    public int state;

    public UpdateManager(Context context, DataStore store) {
        // The application context is preferred when there is one, so the manager keeps no activity
        // alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.store = store;
    }

    public Job getJob() {
        return job;
    }

    public File updateDir() {
        return new File(context.getFilesDir(), "update");
    }

    public File apkFile(UpdateManifest manifest) {
        // Each version code has its own file, so version 42 is update/update-42.apk.
        return new File(updateDir(), "update-" + manifest.versionCode + ".apk");
    }

    /** The APK of this manifest when it is already downloaded and verified, else null. */
    public File findReadyApk(UpdateManifest manifest) {
        File apk = apkFile(manifest);
        // A file that exists but fails the hash counts as not ready.
        return apk.isFile() && verifyApk(apk, manifest) ? apk : null;
    }

    /** True when the file's SHA-256 is the manifest's. */
    public boolean verifyApk(File apk, UpdateManifest manifest) {
        try (InputStream in = new FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // The digest is written as lowercase hex, two digits per byte. The comparison is
                // case-sensitive, so the manifest's sha256 must be lowercase to match.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(manifest.sha256);
        } catch (Exception unreadable) {
            // A missing file, a read error or a missing algorithm all count as not verified.
            return false;
        }
    }

    /**
     * This reports whether the user has let this app install packages.
     */
    public boolean canInstallPackages() {
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /** From Android 12 an app that installed itself may update itself without asking the user. */
    public boolean canInstallSilently() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && canInstallPackages();
    }

    public String diagnostics() {
        return "sdk=" + Build.VERSION.SDK_INT + " canInstall=" + canInstallPackages() + " started=" + state + " apk=" + (apkFile != null);
    }

    /** Downloads and verifies the APK in the background; the callback gets a Result holding the file. */
    public TaskHandle download(UpdateManifest manifest, Object progress, Function1 callback) {
        TaskHandle handle = new TaskHandle();
        UpdateTask download = new UpdateTask(this, manifest, progress, 0);
        // The job waits behind any running download or install on the single update thread.
        executor.execute(new TaskJob(handle, () -> download.invoke(handle), new UpdateTask(manifest, callback, this), 1));
        return handle;
    }

    /** Writes the APK into a PackageInstaller session; the sender gets the installer's status. */
    public TaskHandle install(File apk, IntentSender sender, Function1 callback) {
        TaskHandle handle = new TaskHandle();
        UpdateTask install = new UpdateTask(this, apk, sender, 2);
        // The install shares the single update thread, so it never overlaps a download.
        executor.execute(new TaskJob(handle, () -> install.invoke(handle), new UpdateLogger(this, callback, 1), 1));
        return handle;
    }

    /** Installs the waiting APK, reporting to UpdateStatusReceiver. */
    public void install() {
        File apk = apkFile;
        if (apk == null) {
            return;
        }
        // The field is cleared before installing, so a second call or stop cannot install the same
        // file twice.
        apkFile = null;
        Intent status = new Intent(context, UpdateStatusReceiver.class);
        // The installer fills its status into this intent, which needs FLAG_MUTABLE. Request code
        // 0 reuses one PendingIntent.
        IntentSender sender = PendingIntent.getBroadcast(context, 0, status, PendingIntent.FLAG_MUTABLE).getIntentSender();
        // The result is dropped here, because the outcome arrives at UpdateStatusReceiver.
        install(apk, sender, result -> Unit.INSTANCE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When moving from one screen to the next, the next starts before the previous stops, so
        // the count stays above 0.
        state++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        state--;
        // A count of 0 means no screen is started, which is the only point where a waiting APK
        // installs on its own.
        if (state == 0 && apkFile != null) {
            install();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
