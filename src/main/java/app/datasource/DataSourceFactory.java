package app.datasource;

/** Creates {@link DataSource} instances. */
public interface DataSourceFactory {
    DataSource createDataSource();
}
