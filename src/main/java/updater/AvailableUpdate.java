/*
 * Value pairing an update manifest with the policy decided for it; equality, hashing and text form
 * use both fields, and UpdateLogger reads both when recording a pending update.
 */
package updater;

import kotlin.jvm.internal.Intrinsics;

public final class AvailableUpdate implements UpdateEvent {
    public final UpdateManifest manifest;
    public final UpdatePolicy decision;

    public AvailableUpdate(UpdateManifest updateManifest, UpdatePolicy updatePolicy) {
        this.manifest = updateManifest;
        this.decision = updatePolicy;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AvailableUpdate)) {
            return false;
        }
        AvailableUpdate availableUpdate = (AvailableUpdate) obj;
        // The manifest is compared by value, and the policy enum by identity.
        return Intrinsics.areEqual(this.manifest, availableUpdate.manifest) && this.decision == availableUpdate.decision;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mirrors the equality fields: the decision's hash plus 31 times the manifest's hash.
        return this.decision.hashCode() + (this.manifest.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Available(manifest=" + this.manifest + ", decision=" + this.decision + ")";
    }
}
