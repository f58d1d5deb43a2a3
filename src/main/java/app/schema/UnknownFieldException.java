/*
 * Schema error for an unknown field. It is built from an index, so 5 gives "An unknown field for
 * index 5", or from a finished message.
 */
package app.schema;


public class UnknownFieldException extends SchemaException {
    public UnknownFieldException(int i) {
        super("An unknown field for index " + i);
    }

    public UnknownFieldException(String message) {
        super(message);
    }
}
