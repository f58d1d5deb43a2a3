package app.bundle;

// Marker types
public final class NoOpOptions implements Option {
}
