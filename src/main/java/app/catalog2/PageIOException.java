/*
 * Checked IOException subtype that carries only a message.
 */
package app.catalog2;

import java.io.IOException;

public final class PageIOException extends IOException {
    public PageIOException(String message) {
        super(message);
    }
}
