/*
 * Shows saved favorite movies in a five-column grid, filled through a MovieListAdapter that is
 * built once in onCreate. Each onResume passes the current language slug to the adapter, flags any
 * earlier load cancelled and submits a new DispatchTask, whose result goes to FavoritesHandler
 * with code 0. The adapter's own item callbacks use FavoritesHandler with code 1. onDestroy flags
 * the last load cancelled.
 */
package com.pelnomex.einthusantv.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog2.DispatchTask;

import access.AppAccess;

import app.catalog.Language;

import app.task.TaskHandle;
import app.task.TaskRunner;

import app.ui.handlers.FavoritesHandler;
import app.ui.handlers.MovieListAdapter;
import app.ui.handlers.MovieUiHelpers;
import app.ui.handlers.ValueProvider;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnomex.einthusantv.TorlanorApp;

/**
 * Grid of the user's saved favorites.
 */
public final class FavoritesActivity extends AppCompatActivity {

    public TorlanorApp app;
    public MovieListAdapter adapter;
    public TextView statusView;
    public TaskHandle loadTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = AppAccess.appOf(this);
        setContentView(2131558429);

        statusView = findViewById(2131362070);
        adapter = new MovieListAdapter(app.getImages(),
                new FavoritesHandler(this, 1),
                new ValueProvider(0),
                3);
        RecyclerView grid = findViewById(2131362022);
        // Five columns per row.
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(adapter);
        MovieUiHelpers.disableItemChangeAnimation(grid);
    }

    @Override
    public final void onDestroy() {
        if (loadTask != null) loadTask.cancelled = true;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Language current = app.getPrefs().getLanguage();
        // The slug is null when no language preference is set.
        adapter.setLocale(current != null ? current.slug : null);
        if (loadTask != null) loadTask.cancelled = true;
        // A fresh load runs on every resume, and its handle replaces the previous one.
        loadTask = TaskRunner.submit(new DispatchTask(1, this),
                new FavoritesHandler(this, 0));
    }
}
