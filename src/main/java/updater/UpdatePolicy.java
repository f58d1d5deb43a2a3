/*
 * Three update decision levels; UpdateLogger uses NONE when no update is available.
 */
package updater;

public enum UpdatePolicy {
    NONE,
    OPTIONAL,
    FORCED;

    UpdatePolicy(){}
}
