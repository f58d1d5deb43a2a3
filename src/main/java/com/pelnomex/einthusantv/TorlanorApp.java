/*
 * Runs once per process start: it initializes Firebase, then builds the app's shared services and
 * keeps them in public fields that other code reads through the getters. Construction order
 * matters, because the sign-in coordinator, updater, catalog and cover image loader all read
 * `backend` or `credentials` through getters, which return null until those fields are assigned.
 * Finally it gathers Long-valued preferences and hands them to a background task.
 */
package com.pelnomex.einthusantv;

import images.ImageLoader;

import storage.AppStorage;

import app.source.PageSource;

import app.crypto.Encryptor;

import app.catalog.CatalogTask;

import app.network.LoginRepository;

import app.catalog2.MovieRepository;

import app.task.AppController;

import updater.UpdateManager;

import app.torlanor.login.SignInCoordinator;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import app.catalog3.CursorMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.MapsKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import androidx.datastore.core.DataStore;

import app.handlers.ResultHandler;

import app.task.DiskCache;

import app.task.TaskRunner;

import app.task.TimeSource;

import kotlin.Pair;

public class TorlanorApp extends Application {
    public AppStorage prefs;
    public ImageLoader backend;
    public AppStorage credentials;
    public SignInCoordinator session;
    public UpdateManager updater;
    public MovieRepository catalog;
    public ImageLoader images;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Guarded by the shared lock so the check for an existing default instance and its
        // creation happen together; only one default instance is ever created.
        // A missing options resource only logs a warning, and the rest of onCreate still runs.
        FirebaseApp.initializeApp(this);

        backend = new ImageLoader(this);
        prefs = new AppStorage(this);
        credentials = new AppStorage(new Encryptor(4), new CursorMapper(this, 29), 19, false);

        session = new SignInCoordinator(getCredentials(), (LoginRepository) getBackend().loginRepository);
        updater = new UpdateManager(this, (DataStore) getBackend().store);
        // From here on, the updater receives lifecycle callbacks for every activity in this app.
        registerActivityLifecycleCallbacks(getUpdater());
        catalog = new MovieRepository((PageSource) getBackend().catalogSource, new CursorMapper(this, 28));
        // 150 MiB cover cache
        DiskCache coverCache = new DiskCache();
        coverCache.directory = new File(getCacheDir(), "covers");
        // The value is 150 × 1024 × 1024 = 157286400 bytes.
        coverCache.maxSize = 157286400L;
        coverCache.timeSource = TimeSource.INSTANCE;
        coverCache.maxAge = -1L;
        images = new ImageLoader((AppController) getBackend().controller, coverCache);

        // Collect every stored Long preference and hand them to a background task.
        Map<String, ?> all = ((SharedPreferences) getPrefs().preferences).getAll();
        ArrayList<Pair> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            // Values of other types are skipped; for example, an Integer or String preference
            // never reaches the task.
            if (value instanceof Long) {
                entries.add(new Pair(entry.getKey(), (Long) value));
            }
        }
        // The keys come from one preferences map, so they are unique and no pair is overwritten
        // during conversion.
        Map pending = MapsKt.toMap((Iterable) entries);
        // When no Long preferences exist, no task is submitted and no result handler runs.
        if(!pending.isEmpty()) {
            TaskRunner.submit(new CatalogTask(this, 0, pending), new ResultHandler(1, this));
        }
    }

    /**
     * Like the other getters, this returns the field as is, so it is null if called before
     * onCreate assigns it.
     */
    public final AppStorage getPrefs() {
        return prefs;
    }

    public final ImageLoader getBackend() {
        return backend;
    }

    public final AppStorage getCredentials() {
        return credentials;
    }

    public final SignInCoordinator getSession() {
        return session;
    }

    public final UpdateManager getUpdater() {
        return updater;
    }

    public final MovieRepository getCatalog() {
        return catalog;
    }

    public final ImageLoader getImages() {
        return images;
    }
}
