// Stand-in for media3's PlayerMessage.Target under the name that the library copy in app/video/VideoOutputProxy.java
// (which nothing starts) implements.
package app.video;

public interface RendererOutput {
    void setOutput(int messageType, Object payload);
}
