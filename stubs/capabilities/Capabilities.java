// Stand-in for media3's RendererCapabilities.create, which the library copy in app/task/AppController.java (the image-support check) reaches and which can't be used from
// outside its library as the copy names it.
package capabilities;

public final class Capabilities {
    public static int create(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive << 3 | tunneling << 5 | hardware << 6;
    }
}
