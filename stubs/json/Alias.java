// Stand-in for kotlinx-serialization's @JsonNames annotation, which the copy of its JSON-names map builder in CatalogTask's default
// kind (which nothing starts) reaches.
package json;

public interface Alias {
    String[] names();
}
