// Stand-in for firebase-encoders-json's package-private encoder settings, which the library copy in app/task/AppController.java (the JSON serializer) reaches and which can't be used from
// outside its library as the copy names it.
package json;

public final class JsonEncoderConfig {
    public java.util.Map objectEncoders = new java.util.HashMap();
    public java.util.Map valueEncoders = new java.util.HashMap();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
