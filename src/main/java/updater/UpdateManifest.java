/*
 * Immutable description of one update release: version codes, version name, download URL, expected
 * SHA-256 text and release notes. Equality, hashing and text form all cover the same six fields,
 * so manifests with identical values compare equal and hash alike.
 */
package updater;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

public final class UpdateManifest {
    /**
     * Matches strings of exactly 64 hexadecimal digits, upper or lower case.
     */
    public static final Regex hashPattern = new Regex("^[0-9a-fA-F]{64}$");
    public final String apkUrl;
    public final String notes;
    public final String sha256;
    public final int versionCode;
    public final String versionName;
    public final int minVersionCode;

    /**
     * Argument order differs from field order: minVersionCode comes second and notes last. Only
     * versionName and notes are null-checked here.
     */
    public UpdateManifest(int versionCode, int minVersionCode, String versionName, String apkUrl, String sha256, String notes) {
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(notes, "notes");
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkUrl = apkUrl;
        this.sha256 = sha256;
        this.notes = notes;
        this.minVersionCode = minVersionCode;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateManifest)) {
            return false;
        }
        UpdateManifest updateManifest = (UpdateManifest) obj;
        // Ints compare directly and strings by value; all six fields must match.
        return this.versionCode == updateManifest.versionCode && Intrinsics.areEqual(this.versionName, updateManifest.versionName) && Intrinsics.areEqual(this.apkUrl, updateManifest.apkUrl) && Intrinsics.areEqual(this.sha256, updateManifest.sha256) && Intrinsics.areEqual(this.notes, updateManifest.notes) && this.minVersionCode == updateManifest.minVersionCode;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each combine step adds a field's hash and then multiplies by 31, so every field hashed
        // here must be non-null. With versionCode 1 the seed is 31, and a versionName hashing to 5
        // gives (31 + 5) * 31 = 1116; minVersionCode's hash is added last without multiplying.
        return Integer.hashCode(this.minVersionCode) + Hashing.combine(Hashing.combine(Hashing.combine(Hashing.combine(Integer.hashCode(this.versionCode) * 31, 31, this.versionName), 31, this.apkUrl), 31, this.sha256), 31, this.notes);
    }

    @Override // java.lang.Object
    public final String toString() {
        int versionCode = this.versionCode;
        String versionName = this.versionName;
        String apkUrl = this.apkUrl;
        String sha256 = this.sha256;
        String notes = this.notes;
        int minVersionCode = this.minVersionCode;
        StringBuilder text = new StringBuilder("UpdateManifest(versionCode=");
        text.append(versionCode);
        text.append(", versionName=");
        text.append(versionName);
        text.append(", apkUrl=");
        text.append(apkUrl);
        text.append(", sha256=");
        text.append(sha256);
        text.append(", notes=");
        text.append(notes);
        text.append(", minVersionCode=");
        text.append(minVersionCode);
        text.append(")");
        return text.toString();
    }

    private static final class Hashing {
        static int combine(int hash, int factor, Object field) {
            return (hash + field.hashCode()) * factor;
        }
    }
}
