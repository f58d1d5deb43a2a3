package app.schema;

/**
 * Base of all schema errors. As an IllegalArgumentException it is unchecked.
 */
public abstract class SchemaException extends IllegalArgumentException {
    public SchemaException(String str) {
        super(str);
    }

    public SchemaException(String str, Throwable th) {
        super(str, th);
    }
}
