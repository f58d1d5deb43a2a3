// Stand-in for kotlinx-serialization's naming-strategy check, which the copy of its JSON-names map builder in CatalogTask's default
// kind (which nothing starts) reaches.
package jsonnames;

public final class Resolver {
    public static void resolve(app.model.Descriptor descriptor, json.ResolveContext context) {
    }
}
