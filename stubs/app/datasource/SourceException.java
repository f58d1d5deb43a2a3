// Stand-in for the IOException that media3's DataSource and DataSourceInputStream throw, under the name that their
// library copies in app/datasource/ (which nothing starts) declare.
package app.datasource;

public class SourceException extends java.io.IOException {
}
