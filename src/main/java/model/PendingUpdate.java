package model;

import java.io.File;
import updater.UpdateManifest;
import updater.UpdatePolicy;

/** The update that the last check offered: its manifest, whether it is forced, and its verified APK if downloaded. */
public final class PendingUpdate {
    public final UpdateManifest manifest;
    public final UpdatePolicy policy;
    /**
     * This is null while no APK has been downloaded and verified for this manifest.
     */
    public final File apk;
    public final int kind;

    public PendingUpdate(UpdateManifest manifest, UpdatePolicy policy, File apk, int kind) {
        this.manifest = manifest;
        this.policy = policy;
        this.apk = apk;
        this.kind = kind;
    }
}
