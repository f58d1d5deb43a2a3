/*
 * IOException that carries an int type code for data-source failures. TYPE_UNKNOWN is 0, and every
 * constructor sets the type along with an optional message and cause.
 */
package app.datasource;

import java.io.IOException;

public class DataSourceException extends IOException {
    public final int type;
    public static final int TYPE_UNKNOWN = 0;

    public DataSourceException(int type) {
        this.type = type;
    }

    public DataSourceException(int type, Exception cause) {
        super(cause);
        this.type = type;
    }

    public DataSourceException(String message, Exception cause, int type) {
        super(message, cause);
        this.type = type;
    }
}
