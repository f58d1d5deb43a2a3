/*
 * Holds nine values fixed at construction: seven strings, a platform provider and an int code.
 * Every field is public and final, so the object cannot change after the constructor runs, and
 * arguments are stored exactly as passed, nulls included.
 */
package app.config;

import crashlytics.InstallIdProvider;

public final class Manifest {
    public final String id;
    public final String name;
    public final String title;
    public final String key;
    public final InstallIdProvider platform;
    public final String version;
    public final String label;
    public final String source;
    public final int code;

    public Manifest(String id, String name, String title, String key, InstallIdProvider platform, String version, String label, String source, int code) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.key = key;
        this.platform = platform;
        this.version = version;
        this.label = label;
        this.source = source;
        this.code = code;
    }
}
