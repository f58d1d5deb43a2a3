package views;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows a loaded cover, unless the view was rebound to another url meanwhile. */
public final class ShowBitmapTask implements Runnable {
    public final ImageView view;
    public final String url;
    public final Bitmap bitmap;
    public final int kind;

    public ShowBitmapTask(ImageView view, String url, Bitmap bitmap, int kind) {
        this.view = view;
        this.url = url;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The tag holds the url the view is bound to now; if it differs, the bitmap is dropped so
        // a late load cannot replace a newer image.
        if (url.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }
}
