/*
 * Three update modes; the download callback words its status differently for SILENT.
 */
package app.ui.handlers;

public enum UpdateMode {
    OFFER,
    FORCED,
    SILENT,
}
