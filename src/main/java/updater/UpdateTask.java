/*
 * Runs one of four update-related jobs as a single-argument function, chosen by a caseId fixed at
 * construction. Case 0 downloads an update APK while hashing it, checks the hash, and renames and
 * verifies the file. Case 1 logs a download Result and forwards it, and case 2 streams an APK into
 * a PackageInstaller session and commits it. The default case files a name under a key in a
 * NameStore and caps how many names are counted. The three untyped fields hold each case's inputs,
 * and any throwable leaves invoke unchecked through rethrow.
 */
package updater;

import kotlin.jvm.functions.Function1;
import functions.ProgressListener;

import kotlin.jvm.internal.Intrinsics;

import handlers.ErrorHandler;

import app.task.TaskHandle;
import app.util.NameKey;
import store.NameStore;

import prefs.NameRegistry;


import kotlin.io.FilesKt;

import kotlin.io.ByteStreamsKt;

import kotlin.collections.ArraysKt;

import kotlin.Unit;
import app.task.Result;


import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class UpdateTask implements Function1 {
    /**
     * Their meaning depends on caseId: in cases 0 to 2 second is the UpdateManager, first the
     * manifest or APK file, and third the progress listener, callback or IntentSender; in the
     * default case second is the name, first a key name and third the target key.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int caseId;

    /**
     * Used for cases 0 and 2, where the caller supplies caseId; value and extra must match the
     * casts that case applies.
     */
    public UpdateTask(UpdateManager updateManager, Object value, Object extra, int caseId) {
        this.caseId = caseId;
        this.second = updateManager;
        this.first = value;
        this.third = extra;
    }

    /**
     * Fixes caseId to 3, which invoke handles in its default branch.
     */
    public UpdateTask(NameRegistry registry, String second, String first, NameKey key) {
        this.caseId = 3;
        this.second = second;
        this.first = first;
        this.third = key;
    }

    /**
     * Fixes caseId to 1, the download-result logging case.
     */
    public UpdateTask(UpdateManifest updateManifest, Function1 callback, UpdateManager updateManager) {
        this.caseId = 1;
        this.first = updateManifest;
        this.third = callback;
        this.second = updateManager;
    }

    @Override
    public final Object invoke(Object argument) {
        // Any throwable, checked or not, leaves unchanged through rethrow, since Function1.invoke
        // declares no checked exceptions.
        try {
            switch (caseId) {
                case 0: {
                    UpdateManager updateManager = (UpdateManager) this.second;
                    UpdateManifest updateManifest = (UpdateManifest) this.first;
                    ProgressListener progress = (ProgressListener) this.third;
                    TaskHandle token = (TaskHandle) argument;
                    Intrinsics.checkNotNullParameter(token, "job");
                    // An APK already prepared for this manifest is returned at once, skipping the
                    // download and the directory wipe.
                    File readyApk = updateManager.findReadyApk(updateManifest);
                    if (readyApk != null) {
                        return readyApk;
                    }
                    // The whole update directory is deleted and recreated, removing earlier
                    // partial or stale files before this download starts.
                    FilesKt.deleteRecursively(updateManager.updateDir());
                    updateManager.updateDir().mkdirs();
                    File targetApk = updateManager.apkFile(updateManifest);
                    // Bytes go to a temporary name beside the target and are renamed only after
                    // the hash matches.
                    File file = new File(updateManager.updateDir(), targetApk.getName() + ".part");
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    // Inner resources close first, and the DownloadStream closes last, running its
                    // response-closing action after the file is flushed.
                    try (DownloadStream downloadStream = updateManager.downloader.open(updateManifest.apkUrl)) {
                        long contentLength = downloadStream.contentLength;
                        try (InputStream inputStream = downloadStream.inputStream;
                                FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            byte[] buffer = new byte[65536];
                            // Starting lastReportAt at 0 makes the first chunk always report,
                            // since the current time in milliseconds is far above 150.
                            long lastReportAt = 0;
                            long bytesRead = 0;
                            boolean complete = false;
                            // The loop ends on a negative read, which sets complete, or when the
                            // handle is found cancelled before the next read.
                            while (!token.cancelled) {
                                int read = inputStream.read(buffer);
                                if (read < 0) {
                                    complete = true;
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                                // Each chunk is hashed exactly as it is written, so the digest
                                // covers the file's full contents.
                                messageDigest.update(buffer, 0, read);
                                bytesRead += read;
                                long now = System.currentTimeMillis();
                                // Progress updates are throttled to one per 150 ms.
                                if (now - lastReportAt > 150) {
                                    // Progress is posted to the handler thread; contentLength is the content
                                    // length as reported by the stream.
                                    updateManager.handler.post(new ProgressReporter(token, progress, bytesRead, contentLength));
                                    // Chunks finishing at 1000, 1100 and 1200 ms report at 1000
                                    // and 1200 only, because 1100 is just 100 ms after the last
                                    // report; the final chunk can therefore go unreported.
                                    lastReportAt = now;
                                }
                            }
                            // A cancelled loop becomes an IOException, so the catch below deletes
                            // the partial file as it does for any transfer error.
                            if (!complete) {
                                throw new IOException("cancelled");
                            }
                        }
                    } catch (IOException e) {
                        file.delete();
                        throw new UpdateException(2131820730, e);
                    }
                    byte[] digest = messageDigest.digest();
                    Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                    // Digest bytes are joined with no separator, each one formatted by the
                    // ErrorHandler transform, and the result must equal the manifest's sha256 text
                    // exactly, case included; on a mismatch the partial file is deleted and the
                    // error carries no cause.
                    if (!Intrinsics.areEqual(ArraysKt.joinToString(digest, "", "", "", -1, "...", new ErrorHandler(7)), updateManifest.sha256)) {
                        file.delete();
                        throw new UpdateException(2131820729, null);
                    }
                    // verifyApk runs only if the rename succeeds; if either step fails, the whole
                    // update directory is wiped, target included.
                    if (file.renameTo(targetApk) && updateManager.verifyApk(targetApk, updateManifest)) {
                        return targetApk;
                    }
                    FilesKt.deleteRecursively(updateManager.updateDir());
                    throw new UpdateException(2131820732, null);
                }
                case 1: {
                    UpdateManifest manifest = (UpdateManifest) this.first;
                    Function1 callback = (Function1) this.third;
                    UpdateManager manager = (UpdateManager) this.second;
                    // argument is a Result; only an UpdateException failure changes the logged
                    // outcome, so success and any other failure both log ok.
                    Throwable failure = Result.exceptionOrNull(((Result) argument).value);
                    UpdateException updateException = (UpdateException) (failure instanceof UpdateException ? failure : null);
                    String outcome = "ok";
                    if (updateException != null) {
                        // errorCode is resolved as a resource entry name and followed by the
                        // cause's simple class name, or by an empty string when there is no cause.
                        String entryName = manager.context.getResources().getResourceEntryName(updateException.errorCode);
                        Throwable cause = updateException.getCause();
                        outcome = entryName + " " + (cause != null ? cause.getClass().getSimpleName() : "");
                        if (outcome == null) {
                            outcome = "ok";
                        }
                    }
                    Log.i("EtvDiag", "update: download v" + manifest.versionCode + " " + outcome);
                    // The original Result is forwarded unchanged after logging.
                    callback.invoke(argument);
                    return Unit.INSTANCE;
                }
                case 2: {
                    UpdateManager manager = (UpdateManager) this.second;
                    File apkFile = (File) this.first;
                    IntentSender intentSender = (IntentSender) this.third;
                    // The TaskHandle argument is only null-checked in this case.
                    Intrinsics.checkNotNullParameter((TaskHandle) argument, "it");
                    Context context = manager.context;
                    PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
                    Intrinsics.checkNotNullExpressionValue(packageInstaller, "getPackageInstaller(...)");
                    PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
                    sessionParams.setAppPackageName(context.getPackageName());
                    // The declared session size is the APK's byte length, which also bounds the
                    // write below.
                    sessionParams.setSize(apkFile.length());
                    sessionParams.setInstallReason(4);
                    sessionParams.setRequireUserAction(2);
                    // Session creation sits outside the try, so a failure there propagates
                    // directly and no session is abandoned.
                    int iCreateSession = packageInstaller.createSession(sessionParams);
                    try (PackageInstaller.Session session = packageInstaller.openSession(iCreateSession)) {
                        // The APK is written as one entry named base.apk from offset 0 and copied
                        // in 8 KiB blocks.
                        try (OutputStream outputStreamOpenWrite = session.openWrite("base.apk", 0L, apkFile.length())) {
                            try (FileInputStream fileInputStream = new FileInputStream(apkFile)) {
                                Intrinsics.checkNotNull(outputStreamOpenWrite);
                                ByteStreamsKt.copyTo(fileInputStream, outputStreamOpenWrite, 8192);
                            }
                            // fsync takes the session's open stream, so it runs after the copy but
                            // before that stream closes.
                            session.fsync(outputStreamOpenWrite);
                        }
                        // Commit reports its outcome through the IntentSender; invoke returns once
                        // the commit is requested.
                        session.commit(intentSender);
                        return Unit.INSTANCE;
                    } catch (Exception e) {
                        try {
                            packageInstaller.abandonSession(iCreateSession);
                        } catch (Throwable th) {
                            // A failure to abandon is captured and discarded, so it cannot replace
                            // the original error.
                            Result.createFailure(th);
                        }
                        throw new UpdateException(2131820731, e);
                    }
                }
                default: {
                    String str = (String) this.second;
                    String str2 = (String) this.first;
                    NameKey key = (NameKey) this.third;
                    // argument is the store being edited, and every change goes through set or
                    // remove on it.
                    NameStore store = (NameStore) argument;
                    // The count defaults to zero when none has been stored yet.
                    Long l = 0L;
                    // If str is the last recorded name or is stored already, it is only moved to
                    // key when it currently sits under a key with a different name.
                    if (((String) NameStore.getOrDefault(store, NameRegistry.lastNameKey, "")).equals(str) || NameRegistry.keyContaining(store, str) != null) {
                        // On this path the count and last-name entries stay unchanged; a name that
                        // matches only the last name and sits under no key changes nothing.
                        NameKey currentKey = NameRegistry.keyContaining(store, str);
                        // A name already under a key named str2 stays where it is.
                        if (currentKey != null && !currentKey.name.equals(str2)) {
                            NameKey oldKey = NameRegistry.keyContaining(store, str);
                            if (oldKey != null) {
                                Set set = (Set) NameStore.getOrDefault(store, oldKey, new HashSet());
                                // Sets read from the store are copied before editing, so the
                                // stored instance changes only when set replaces it.
                                Set remaining = new HashSet<>((Collection) set);
                                remaining.remove(str);
                                // A key whose set becomes empty is removed entirely.
                                if (remaining.isEmpty()) {
                                    store.remove(oldKey);
                                } else {
                                    store.set(oldKey, remaining);
                                }
                            }
                            // The name joins the target key's set, which starts empty if the key
                            // has none.
                            Set targetSet = (Set) NameStore.getOrDefault(store, key, new HashSet());
                            Set updatedSet = new HashSet<>((Collection) targetSet);
                            updatedSet.add(str);
                            store.set(key, updatedSet);
                        }
                    } else {
                        // The count covers new names only; a repeat of a stored name does not
                        // change it.
                        long jLongValue = ((Long) NameStore.getOrDefault(store, NameRegistry.countKey, l)).longValue();
                        // On reaching 30 entries, the lexicographically smallest name is evicted.
                        if (jLongValue + 1 == 30) {
                            // Reached only when the stored count is exactly 29: the 30th new name
                            // first evicts one and drops the count to 28, and the add below stores
                            // 29 again, so from then on the count stays at 29.
                            long jLongValue2 = ((Long) NameStore.getOrDefault(store, NameRegistry.countKey, l)).longValue();
                            Set oldestSet = new HashSet();
                            Map<NameKey, Object> entries = store.asMap();
                            Iterator<Map.Entry<NameKey, Object>> entryIterator = entries.entrySet().iterator();
                            String oldest = null;
                            String oldestKeyName = "";
                            // Scans every Set-valued entry, keeping the smallest name by compareTo
                            // together with the key name and set it came from; values that are not
                            // Sets, such as the count, are skipped.
                            while (entryIterator.hasNext()) {
                                Map.Entry<NameKey, Object> entry = entryIterator.next();
                                if (entry.getValue() instanceof Set) {
                                    Object entryValue = entry.getValue();
                                    Set values = (Set) entryValue;
                                    Iterator valueIterator = values.iterator();
                                    while (valueIterator.hasNext()) {
                                        Object next = valueIterator.next();
                                        String candidate = (String) next;
                                        // Strict comparison keeps the first of several equal names
                                        // found.
                                        if (oldest == null || oldest.compareTo(candidate) > 0) {
                                            oldestKeyName = entry.getKey().name;
                                            oldest = candidate;
                                            oldestSet = values;
                                        }
                                    }
                                }
                            }
                            Set trimmedSet = new HashSet(oldestSet);
                            trimmedSet.remove(oldest);
                            // The trimmed set is stored back under a key rebuilt from the owner's
                            // name, even when it is now empty.
                            store.set(new NameKey(oldestKeyName), trimmedSet);
                            jLongValue = jLongValue2 - 1;
                            store.set(NameRegistry.countKey, Long.valueOf(jLongValue));
                        }
                        Set targetSet = (Set) NameStore.getOrDefault(store, key, new HashSet());
                        Set updatedSet = new HashSet<>((Collection) targetSet);
                        updatedSet.add(str);
                        store.set(key, updatedSet);
                        // The count and last name are updated only on this new-name path, after
                        // the add.
                        store.set(NameRegistry.countKey, Long.valueOf(jLongValue + 1));
                        store.set(NameRegistry.lastNameKey, str);
                    }
                    // This case returns null, while case 0 returns a File and cases 1 and 2 return
                    // Unit.
                    return null;
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts the throw
        // while the original throwable propagates unchanged; the RuntimeException return type lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
