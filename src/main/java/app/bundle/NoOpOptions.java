package app.bundle;

import androidx.media3.common.text.LanguageFeatureSpan;

// Marker types
public final class NoOpOptions implements LanguageFeatureSpan {
}
