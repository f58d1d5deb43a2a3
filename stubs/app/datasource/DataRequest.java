// Stand-in for media3's DataSpec under the name that the library copies of its DataSource and DataSourceInputStream in
// app/datasource/ (which nothing starts) pass on.
package app.datasource;

public final class DataRequest {
}
