/*
 * Single adapter that implements many callbacks (cookie storage, loader and renderer events, codec
 * adapter creation, menu events, JSON output) for whatever object it wraps in host. Each callback
 * casts host to the one type it needs, so an instance only serves the callbacks that match the
 * host it was built with, and a mismatch throws ClassCastException. The int constructor picks the
 * host from mode, and mode also selects the branch in onMenuItemSelected and onMenuOpened. No
 * state is kept beyond the two final fields.
 */
package app.task;

import alloc.DefaultAllocator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.Surface;
import android.webkit.CookieManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import app.ui.handlers.ActivityResultHandler;
import app.ui.handlers.DialogClickListener;
import app.ui.handlers.MainActivityHandler;
import app.ui.handlers.RowLoader;
import app.ui.handlers.ShowFocusListener;

import audio.AudioRenderer;
import audio.EventTask;
import audio.RendererEvents;

import capabilities.Capabilities;

import clock.ClockSource;

import codec.CodecAdapter;
import codec.CodecAdapterFactory;

import kotlin.collections.EmptyList;

import com.pelnomex.einthusantv.ui.FavoritesActivity;
import com.pelnomex.einthusantv.ui.LibraryActivity;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.PlayerActivity;
import com.pelnomex.einthusantv.ui.SignInActivity;


import configs.CodecConfig;

import connections.RealPool;

import app.catalog.CatalogTask;
import app.catalog.Language;

import decoder.CryptoHandle;

import androidx.appcompat.app.AlertDialog;

import codec.SynchronousAdapterFactory;

import hls.HlsPeriod;
import hls.KeyCache;
import hls.StreamWrapper;

import okhttp3.CookieJar;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import json.JsonEncoderConfig;
import json.JsonEncoderContext;

import androidx.media3.common.Format;
import androidx.media3.common.C;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import codec.AsynchronousAdapterFactory;

import menu.CascadingMenuInfo;
import menu.CascadingMenuPopup;
import menu.MenuBuilder;
import menu.MenuBuilderCallback;
import menu.MenuItemImpl;
import menu.MenuPresenterCallback;
import menu.SubMenuBuilder;
import menu.SubMenuHoverRunnable;

import navigation.NavigationMenu;

import kotlin.jvm.internal.Intrinsics;

import scheduling.TaskScheduler;

import selection.DefaultSelector;

import session.SessionContext;
import session.SessionEvent;
import session.SessionStore;

import sink.SinkListener;

import source.SequenceableLoader;
import source.SequenceableLoaderCallback;
import androidx.media3.exoplayer.source.TrackGroupArray;

import state.StateListener;

import com.google.common.base.Supplier;

import kotlin.text.StringsKt;

import threading.NamedThreadFactory;

import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import video.FrameListener;
import video.SurfaceRenderedTask;
import video.VideoRenderer;

import widget.ActionMenuPresenter;
import widget.MenuItemClickListener;
import widget.MenuItemHoverListener;
import widget.ToolbarCallbacks;

import app.task.TaskJob;

public final class AppController implements CookieJar, SequenceableLoaderCallback, SinkListener, Supplier, CodecAdapterFactory, MenuItemHoverListener, MenuPresenterCallback, MenuBuilderCallback, StateListener, FrameListener {
  /**
   * Chooses the host built by the int constructor and the branch taken in onMenuItemSelected and
   * onMenuOpened, where 24 selects the toolbar branch.
   */
  public final int mode;
  /**
   * Untyped wrapped object; every callback casts it to the class it expects, so its real type
   * decides which methods may be called.
   */
  public final Object host;

  public AppController(int mode, Object host) {
    this.mode = mode;
    this.host = host;
  }

  /**
   * Host is a thread pool with no core threads, no practical thread limit and a 60-second idle
   * timeout; its SynchronousQueue holds no tasks, so each submit that finds no idle thread starts
   * a new one.
   */
  public AppController(NamedThreadFactory threadFactory) {
    this.mode = 15;
    this.host = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
  }

  /**
   * Builds a fresh host for the listed modes; any other mode, including 0, gets the shared
   * CookieManager that saveFromResponse and loadForRequest need.
   */
  public AppController(int mode) {
    this.mode = mode;
    switch (mode) {
      case 3:
        this.host = new ConcurrentHashMap(16);
        break;
      case 7:
        TimeUnit timeUnit = TimeUnit.MINUTES;
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        this.host = new RealPool(TaskScheduler.INSTANCE);
        break;
      case 11:
        this.host = new KeyCache(5, 1.0f, false);
        break;
      case 13:
        this.host = new SparseArray();
        break;
      case 16:
        this.host = new ClockSource(22);
        break;
      case 17:
        this.host = new LinkedHashSet();
        break;
      case 26:
        this.host = new DefaultAllocator();
        break;
      case 27:
        this.host = new CopyOnWriteArrayList();
        break;
      case 28:
        this.host = new LinkedHashMap(0, 0.75f, true);
        break;
      default:
        CookieManager cookieManagerInstance = CookieManager.getInstance();
        Intrinsics.checkNotNullParameter(cookieManagerInstance, "cookies");
        this.host = cookieManagerInstance;
        break;
    }
  }

  private final void onPhaseStarted(MenuBuilder menu) {
  }

  /**
   * Closes the whole cascade when a submenu is picked, then passes the event to the presenter's
   * own callback if one is set; host must be an ActionMenuPresenter.
   */
  @Override
  public final void onSelected(MenuBuilder menu, boolean allMenusAreClosing) {
    if (menu instanceof SubMenuBuilder) {
      ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
    }
    MenuPresenterCallback presenterCallback = ((ActionMenuPresenter) this.host).callback;
    if (presenterCallback != null) {
      presenterCallback.onSelected(menu, allMenusAreClosing);
    }
  }

  /**
   * The loader argument is ignored; the period asks its own callback to keep loading, passing
   * itself.
   */
  @Override
  public final void onReady(SequenceableLoader loader) {
    HlsPeriod period = (HlsPeriod) this.host;
    period.callback.onContinueLoadingRequested(period);
  }

  /**
   * Cancels every pending hover runnable, finds the index of menu among the showing menus and
   * posts a SubMenuHoverRunnable 200 ms later with the menu after it. With showing menus A, B, C,
   * an action in B gets C, one in C gets null, and a menu that is not showing posts nothing.
   */
  @Override
  public final void onMenuItemAction(MenuBuilder menu, MenuItemImpl item) {
    CascadingMenuInfo next;
    CascadingMenuPopup popup = (CascadingMenuPopup) this.host;
    Handler handler = popup.subMenuHoverHandler;
    handler.removeCallbacksAndMessages(null);
    ArrayList showingMenus = popup.showingMenus;
    int size = showingMenus.size();
    int index = -1;
    for (int i = 0; i < size; i++) {
      if (menu == ((CascadingMenuInfo) showingMenus.get(i)).menu) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      return;
    }
    int nextIndex = index + 1;
    next = nextIndex < showingMenus.size() ? (CascadingMenuInfo) showingMenus.get(nextIndex) : null;
    // Posting with menu as the token lets onMenuClosed remove just this menu's runnable.
    handler.postAtTime(new SubMenuHoverRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200);
  }

  /**
   * Stores each cookie under the request's host name and flushes them to storage; an empty list
   * returns before the flush. Host must be a CookieManager.
   */
  @Override
  public final void saveFromResponse(HttpUrl httpUrl, List list) {
    CookieManager cookieManager = (CookieManager) this.host;
    Intrinsics.checkNotNullParameter(httpUrl, "url");
    if (list.isEmpty()) {
      return;
    }
    // Only the host name, not the full URL, is passed to setCookie, and loadForRequest reads back
    // with the same host key.
    String host = httpUrl.host();
    Iterator it = list.iterator();
    while (it.hasNext()) {
      cookieManager.setCookie(host, ((Cookie) it.next()).toString());
    }
    cookieManager.flush();
  }

  /**
   * Acts only when a display surface is set: it posts a SurfaceRenderedTask stamped with the
   * current elapsed realtime, and marks the first frame rendered even when the dispatcher has no
   * handler.
   */
  @Override
  public final void onSurfaceReady() {
    VideoRenderer renderer = (VideoRenderer) this.host;
    Surface surface = renderer.displaySurface;
    if (surface != null) {
      RendererEvents events = renderer.eventDispatcher;
      Handler handler = events.handler;
      if (handler != null) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        handler.post(new SurfaceRenderedTask(events, surface, elapsedRealtime));
      }
      renderer.renderedFirstFrame = true;
    }
  }

  /**
   * With a surface set, this calls updateDroppedCounts(0, 1); without one it does nothing.
   */
  @Override
  public final void onSurfaceLost() {
    VideoRenderer renderer = (VideoRenderer) this.host;
    if (renderer.displaySurface != null) {
      renderer.updateDroppedCounts(0, 1);
    }
  }

  /**
   * Each call builds a new DefaultSelector from the session's context with its own synchronous
   * adapter factory and allocator.
   */
  @Override
  public final Object get() {
    SessionContext sessionContext = (SessionContext) this.host;
    return new DefaultSelector((Context) sessionContext.context, new SynchronousAdapterFactory(), new DefaultAllocator());
  }

  @Override
  public final void onMenuClosed(MenuBuilder menu, MenuItem menuItem) {
    ((CascadingMenuPopup) this.host).subMenuHoverHandler.removeCallbacksAndMessages(menu);
  }

  /**
   * In mode 24 this forwards to the toolbar and always returns false. Otherwise it handles a
   * navigation item for the main activity and returns true whenever a listener exists, even for an
   * id that matches no branch.
   */
  @Override
  public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    int mode = this.mode;
    Object host = this.host;
    boolean handled = false;
    switch (mode) {
      case 24: {
        MenuItemClickListener listener = ((widget.MenuViewHost) host).mOnMenuItemClickListener;
        if (listener != null) {
          ((ToolbarCallbacks) listener).toolbar.menuHost.dispatchItemSelected();
        }
        return false;
      }
      default: {
        MainActivityHandler activityHandler = (MainActivityHandler) ((NavigationMenu) host).selectedListener;
        if (activityHandler != null) {
          MainActivity activity = activityHandler.activity;
          int itemId = item.getItemId();
          // Item ids are compared as raw resource ints; each one opens a screen or starts an
          // action in the activity.
          if (itemId == 2131361986) {
            activity.startActivity(new Intent(activity, FavoritesActivity.class));
          } else if (itemId == 2131361987) {
            activity.startActivity(new Intent(activity, LibraryActivity.class));
          } else if (itemId == 2131361988) {
            Language language = activity.currentLanguage;
            if (language != null) {
              // One browse load at a time: rowsLoaded stays set until its result clears it (MainActivityHandler kind 4).
              if (!activity.rowsLoaded) {
                activity.rowsLoaded = true;
                ArrayList pendingTasks = activity.pendingTasks;
                CatalogTask loadTask = new CatalogTask(activity, 2, language);
                MainActivityHandler resultHandler = new MainActivityHandler(activity, 4);
                // The catalog load runs on the single io thread, and its handle is added to
                // pendingTasks.
                Executor executor = TaskRunner.ioExecutor;
                TaskHandle handle = new TaskHandle();
                executor.execute(new TaskJob(handle, loadTask, resultHandler, 1));
                pendingTasks.add(handle);
              }
              // Idle rows are collected into a separate list before any loadRow call, so the
              // filter sees each row's state from before loading starts; rows already loading are
              // skipped.
              ArrayList rows = activity.rows;
              ArrayList idleRows = new ArrayList();
              int size = rows.size();
              int i = 0;
              while (i < size) {
                Object row = rows.get(i);
                i++;
                if (!((RowLoader) row).loading) {
                  idleRows.add(row);
                }
              }
              int idleCount = idleRows.size();
              int idleIndex = 0;
              while (idleIndex < idleCount) {
                Object row = idleRows.get(idleIndex);
                idleIndex++;
                RowLoader rowLoader = (RowLoader) row;
                // The third argument is whether the row's adapter already holds movies.
                activity.loadRow(rowLoader, 1, rowLoader.adapter.movies.size() > 0);
              }
            }
          } else if (itemId == 2131361985) {
            activity.showUpdateDialog();
          } else if (itemId == 2131361983) {
            // Without stored credentials the sign-in screen opens with first_run false and no
            // message; otherwise a confirmation dialog is shown, and its negative button has no
            // listener and only closes it.
            if (!activity.hasStoredCredentials()) {
              ActivityResultLauncher launcher = activity.signInLauncher;
              Intent intent = new Intent(activity, SignInActivity.class).putExtra("first_run", false)
                  .putExtra("message", (String) null);
              Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
              launcher.launch(intent);
            } else {
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setTitle(2131820711);
              builder.setMessage(2131820710);
              AlertDialog dialog = builder.setPositiveButton(2131820709, new DialogClickListener(activity, 0))
                  .setNegativeButton(2131820581, null).create();
              Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
              dialog.setOnShowListener(new ShowFocusListener(dialog, 0));
              dialog.show();
            }
          }
          handled = true;
        }
        return handled;
      }
    }
  }

  /**
   * Picks an asynchronous adapter on SDK 31 and above, or on SDK 28 to 30 when the device reports
   * the TV-screen feature checked below. Everything else, including SDK under 23, gets a
   * synchronous adapter. For example, SDK 29 without the feature breaks to the synchronous path,
   * while SDK 33 goes asynchronous.
   */
  @Override
  public final CodecAdapter createCodecAdapter(CodecConfig config) throws IOException {
    int sdkInt = Util.SDK_INT;
    syncAdapter: {
      if (sdkInt >= 23) {
        if (sdkInt < 31) {
          Context context = (PlayerActivity) this.host;
          if (sdkInt < 28 || !context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
            break syncAdapter;
          }
        }
        // The track type comes from the format's sample MIME type; it names the log line and is
        // passed to the asynchronous factory.
        int trackType = MimeTypes.getTrackType(((Format) config.format).sampleMimeType);
        StringBuilder builder = new StringBuilder("Creating an asynchronous MediaCodec adapter for track type ");
        String trackTypeName;
        switch (trackType) {
          case -2:
            trackTypeName = "none";
            break;
          case -1:
            trackTypeName = "unknown";
            break;
          case 0:
            trackTypeName = "default";
            break;
          case 1:
            trackTypeName = "audio";
            break;
          case 2:
            trackTypeName = "video";
            break;
          case 3:
            trackTypeName = "text";
            break;
          case 4:
            trackTypeName = "image";
            break;
          case 5:
            trackTypeName = "metadata";
            break;
          case 6:
            trackTypeName = "camera motion";
            break;
          default:
            // Unlisted types print as "custom (n)" from 10000 up, and as "?" below that.
            trackTypeName = trackType >= 10000 ? "custom (" + trackType + ")" : "?";
            break;
        }
        Log.i("DMCodecAdapterFactory", builder.append(trackTypeName).toString());
        return new AsynchronousAdapterFactory(trackType).createCodecAdapter(config);
      }
    }
    return new SynchronousAdapterFactory().createCodecAdapter(config);
  }

  /**
   * Reads the cookie string held for the URL's host, splits it on ';', trims each part and parses
   * it against the URL, dropping parts that fail to parse. "a=1; b=2" yields two cookies, and no
   * stored cookie yields an empty list.
   */
  @Override
  public final List loadForRequest(HttpUrl httpUrl) {
    Intrinsics.checkNotNullParameter(httpUrl, "url");
    String cookie = ((CookieManager) this.host).getCookie(httpUrl.host());
    if (cookie == null) {
      return EmptyList.INSTANCE;
    }
    Iterable parts = StringsKt.split(cookie, new char[]{';'}, false, 0);
    ArrayList parsedCookies = new ArrayList();
    Iterator it = parts.iterator();
    while (it.hasNext()) {
      String part = (String) it.next();
      Cookie parsed = Cookie.parse(httpUrl, StringsKt.trim(part).toString());
      if (parsed != null) {
        parsedCookies.add(parsed);
      }
    }
    return parsedCookies;
  }

  /**
   * Only mode 24 forwards the opened menu to the toolbar's builder callback; other modes ignore
   * it.
   */
  @Override
  public final void onMenuOpened(MenuBuilder menu) {
    switch (this.mode) {
      case 24:
        ToolbarCallbacks callbacks = ((widget.MenuViewHost) this.host).mMenuBuilderCallback;
        if (callbacks != null) {
          callbacks.onMenuOpened(menu);
        }
        return;
      default:
        return;
    }
  }

  /**
   * Returns false for the presenter's root menu itself. Any other menu is treated as a
   * SubMenuBuilder, and the result is the presenter callback's answer, or false when no callback
   * is set.
   */
  @Override
  public final boolean onMenuItemPrepared(MenuBuilder menu) {
    ActionMenuPresenter presenter = (ActionMenuPresenter) this.host;
    if (menu == presenter.menu) {
      return false;
    }
    ((SubMenuBuilder) menu).item.getClass();
    presenter.getClass();
    MenuPresenterCallback presenterCallback = presenter.callback;
    return presenterCallback != null && presenterCallback.onMenuItemPrepared(menu);
  }

  public final void onStateChanged(SessionEvent event) {
  }

  /**
   * Encodes value as JSON into a string, using the encoders and null handling from the
   * JsonEncoderConfig host. If an IOException occurs it is dropped, and whatever text was written
   * before it is returned.
   */
  public final String serialize(Object value) {
    StringWriter stringWriter = new StringWriter();
    try {
      JsonEncoderConfig config = (JsonEncoderConfig) this.host;
      JsonEncoderContext encoderContext = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
      encoderContext.add(value);
      encoderContext.close();
      encoderContext.writer.flush();
    } catch (IOException unused) {
    }
    return stringWriter.toString();
  }

  public final CryptoHandle getNothing() {
    return null;
  }

  public final SessionStore getStore() {
    return (SessionStore) this.host;
  }

  public final UUID getDrmScheme() {
    return C.UUID_NIL;
  }

  public final int getTrackType() {
    return 1;
  }

  public final void releaseAll() {
    fragment.ManagerState fragmentManager = ((fragment.HostState) this.host).mFragmentManager;
    // Only with an attached host does it clear the saved and stopped flags.
    if (fragmentManager.mHost != null) {
      fragmentManager.mStateSaved = false;
      fragmentManager.mStopped = false;
      fragmentManager.mNonConfig.getClass();
      for (Object fragment : fragmentManager.mFragmentStore.getFragments()) {
        if (fragment != null) {
          throw new ClassCastException();
        }
      }
    }
  }

  /**
   * Logs the sink error, then posts an EventTask of kind 6 with it on the dispatcher's handler;
   * with no handler the error is only logged.
   */
  public final void onSinkError(Exception error) {
    Log.e("MediaCodecAudioRenderer", "Audio sink error", error);
    RendererEvents events = ((AudioRenderer) this.host).eventDispatcher;
    Handler handler = events.handler;
    if (handler != null) {
      handler.post(new EventTask(events, error, 6));
    }
  }

  /**
   * Counts down pending preparations; only the call that brings the count to zero or below builds
   * the period's track groups and reports it prepared. With 3 pending, the first two calls return
   * early and the third builds.
   */
  public final void onRenderersReady() {
    HlsPeriod period = (HlsPeriod) this.host;
    int pending = period.pendingPreparations - 1;
    period.pendingPreparations = pending;
    if (pending > 0) {
      return;
    }
    // The first pass sums the group counts so the array is sized exactly; the second copies groups
    // in wrapper order, so indices run across the wrappers one after another.
    int groupCount = 0;
    for (StreamWrapper wrapper : period.wrappers) {
      wrapper.assertPrepared();
      groupCount += wrapper.trackGroups.length;
    }
    TrackGroup[] groups = new TrackGroup[groupCount];
    int index = 0;
    for (StreamWrapper wrapper : period.wrappers) {
      wrapper.assertPrepared();
      int length = wrapper.trackGroups.length;
      for (int i = 0; i < length; i++) {
        wrapper.assertPrepared();
        groups[index] = wrapper.trackGroups.get(i);
        index++;
      }
    }
    period.trackGroups = new TrackGroupArray(groups);
    period.callback.onPrepared(period);
  }

  public final void onConfigUpdated(SessionEvent config) {
  }

  public final boolean isSupported(String msg) {
    return false;
  }

  /**
   * Returns codes from Capabilities.create: 4 for a listed image type on a high enough SDK, 1 for
   * other images or the image-URI type, and 0 for anything else. AVIF needs SDK 34 and HEIC or
   * HEIF need SDK 26, so AVIF on SDK 33 gets 1, while JPEG, WebP, BMP and PNG always get 4.
   */
  public final int getImageSupport(Format format) {
    String mimeType = format.sampleMimeType;
    if (mimeType != null && (MimeTypes.isImage(mimeType) || "application/x-image-uri".equals(mimeType))) {
      String sampleMimeType = format.sampleMimeType;
      int sdkInt = Util.SDK_INT;
      switch (sampleMimeType) {
        case "image/avif":
          if (sdkInt >= 34) {
            return Capabilities.create(4, 0, 0, 0);
          }
          break;
        case "image/heic":
        case "image/heif":
          if (sdkInt >= 26) {
            return Capabilities.create(4, 0, 0, 0);
          }
          break;
        case "image/jpeg":
        case "image/webp":
        case "image/bmp":
        case "image/png":
          return Capabilities.create(4, 0, 0, 0);
        default:
          break;
      }
      return Capabilities.create(1, 0, 0, 0);
    }
    return Capabilities.create(0, 0, 0, 0);
  }
}
