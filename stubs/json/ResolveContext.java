// Stand-in for kotlinx-serialization's Json configuration, which the copy of its JSON-names map builder in CatalogTask's default
// kind (which nothing starts) reaches.
package json;

public final class ResolveContext {
}
