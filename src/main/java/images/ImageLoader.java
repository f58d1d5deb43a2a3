package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import app.network.LoginRepository;
import app.network.RetryingInterceptor;
import app.source.PageSource;
import app.task.AjaxRunnable;
import app.task.AppController;
import app.task.BitmapLruCache;
import app.task.DiskCache;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import threading.NamedThreadFactory;

/**
 * Two roles, by constructor. From a Context: the app's services (the OkHttp client with the User-Agent interceptor
 * and the WebView's cookie jar, the page fetcher, the sign-in repository, the update store and the image executor).
 * From an executor and a DiskCache: the cover loader, with a memory cache over the disk cache.
 */
public final class ImageLoader {
    /** The app's one HTTP client, built by the services and shared with the cover loader. */
    public static OkHttpClient client;

    public Object loginRepository;
    public Object login;
    public Object store;
    public Object catalogSource;
    public Object controller;

    public Object memoryCache;
    public Object mainHandler;
    public DiskCache diskCache;

    /**
     * This constructor replaces the shared static client, so a cover loader made afterwards uses
     * the client built here.
     */
    public ImageLoader(Context context) {
        // Interceptors run in the order added, so the retrying one wraps the site's interceptor.
        client = new OkHttpClient.Builder()
                .addInterceptor(new RetryingInterceptor(0))
                .addInterceptor(app.catalog.SiteConfig.interceptor)
                .cookieJar(new AppController(0))
                .build();
        loginRepository = LoginRepository.INSTANCE;
        login = loginRepository;
        store = PreferenceDataStoreFactory.INSTANCE.create(null, kotlin.collections.CollectionsKt.emptyList(),
                kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()),
                () -> new File(context.getFilesDir(), "datastore/update.preferences_pb"));
        catalogSource = new PageSource(client);
        controller = new AppController(new NamedThreadFactory("covers"));
    }

    public ImageLoader(AppController controller, DiskCache diskCache) {
        this.controller = controller;
        this.diskCache = diskCache;
        // An eighth of the heap, in bytes, for decoded covers.
        this.memoryCache = new BitmapLruCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Shows the cover at url in the view: at once from memory, else after a background load. */
    public void load(ImageView view, String url, int widthPx) {
        // The tag is set before any early return, so it always names the latest request, null
        // included.
        view.setTag(url);
        if (url == null) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = ((BitmapLruCache) memoryCache).get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The view is cleared so that a reused view does not show the previous cover while this
        // one loads.
        view.setImageDrawable(null);
        ((Executor) ((AppController) controller).host).execute(new AjaxRunnable(this, url, widthPx, view, 0));
    }

    /** The cover scaled down to about widthPx wide: from the disk cache, else downloaded into it; null if unreadable. */
    public Bitmap loadBitmap(int widthPx, String url) throws Exception {
        File file = diskCache.fileFor(url);
        // A cached file is used as it is. Only a fresh download adds to the cache size and may
        // evict.
        if (!file.isFile()) {
            File parent = file.getParentFile();
            parent.mkdirs();
            // A file of its own for each download: a poster and its backdrop may fetch the same cover at once.
            File partial = File.createTempFile(file.getName(), ".tmp", parent);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(partial)) {
                    in.transferTo(out);
                }
            }
            // The file is renamed only after the whole body is written, so fileFor(url) never
            // names a half-written download.
            if (!partial.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
            // The size is updated under the cache's lock, because several cover threads may add
            // sizes and evict at once.
            synchronized (diskCache) {
                diskCache.currentSize += file.length();
                diskCache.evict();
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the scale is chosen without decoding the
        // full bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample halves the width while the result stays at least widthPx. A 1600-px cover for
        // 400 px gets sample 4, giving 400 px. A widthPx of 0 or less, or an unreadable file,
        // keeps sample 1.
        while (widthPx > 0 && bounds.outWidth / (options.inSampleSize * 2) >= widthPx) {
            options.inSampleSize *= 2;
        }
        // This is null when BitmapFactory cannot read the file as an image.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
