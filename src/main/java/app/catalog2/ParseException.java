/*
 * Checked exception that ResultsParser.parsePage throws when a page lacks the expected structure.
 */
package app.catalog2;

public final class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
