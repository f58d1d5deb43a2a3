// Stand-in for media3's Format (a final class) under the shrunk name that the library copy in
// app/video/VideoOutputProxy.java (which nothing starts) passes on.
package R;

public final class n_2 {
}
