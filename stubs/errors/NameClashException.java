// Stand-in for kotlinx-serialization's JsonException, which the copy of its JSON-names map builder in CatalogTask's default
// kind (which nothing starts) reaches.
package errors;

public class NameClashException extends RuntimeException {
    public NameClashException(String message) {
        super(message);
    }
}
