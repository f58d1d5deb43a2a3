// Stand-in for media3's C constants, which the library copy in app/task/AppController.java (the DRM-session hooks) reaches and which can't be used from
// outside its library as the copy names it.
package media;

public final class MediaConstants {
    public static final java.util.UUID DRM_SCHEME_UUID = new java.util.UUID(0L, 0L);
}
