// Stand-in for media3's text.LanguageFeatureSpan under the name that the library copies of its text spans in app/bundle/
// (which nothing starts) implement.
package app.bundle;

public interface Option extends androidx.media3.common.text.LanguageFeatureSpan {
}
