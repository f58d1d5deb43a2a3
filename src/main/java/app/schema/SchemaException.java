/*
 * Abstract base for schema errors. Because it extends IllegalArgumentException it is unchecked,
 * and it takes a message with or without a cause.
 */
package app.schema;

public abstract class SchemaException extends IllegalArgumentException {
    public SchemaException(String message) {
        super(message);
    }

    public SchemaException(String message, Throwable cause) {
        super(message, cause);
    }
}
