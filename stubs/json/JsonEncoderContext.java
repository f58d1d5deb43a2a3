// Stand-in for firebase-encoders-json's package-private JsonValueObjectEncoderContext, which the library copy in app/task/AppController.java (the JSON serializer) reaches and which can't be used from
// outside its library as the copy names it.
package json;

public final class JsonEncoderContext {
    public final java.io.Writer writer;

    public JsonEncoderContext(java.io.Writer writer, java.util.Map objectEncoders, java.util.Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
    }

    public void add(Object value) throws java.io.IOException {
        // Every value goes out as one quoted string, and the encoder maps and null setting are
        // ignored; firebase-encoders-json encodes through the registered encoders.
        writer.write(org.json.JSONObject.quote(String.valueOf(value)));
    }

    public void close() {
    }
}
