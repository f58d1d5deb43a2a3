// Stand-in for media3's TransferListener under the name that the library copy of its DataSource in app/datasource/
// (which nothing starts) takes.
package app.datasource;

public interface WatchDecision {
}
