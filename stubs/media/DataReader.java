// Stand-in for media3's DataReader under the name that the library copy of its DataSource in app/datasource/ (which
// nothing starts) extends; its read throws the copy's own exception type.
package media;

public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws app.datasource.SourceException;
}
