package app.catalog2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * The catalog store, opened in write-ahead-logging mode.
 *
 * Tables:
 *  - `movies`       one row per film with its card and detail fields.
 *  - `sources`      which feeds each film was seen in, with the time seen and its rank there.
 *  - `lists`        per list key: fetch time and whether more pages follow.
 *  - `list_items`   the ordered items of each list key.
 *  - `progress`     saved playback position per film.
 *  - `favorites`    favourite films with the time they were added.
 *
 * Upgrades add the columns and tables missing from older versions; several also reset every
 * list's fetch time to 0.
 */
public final class CatalogDatabase extends SQLiteOpenHelper {
    @Override
    public final void onConfigure(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // Write-ahead logging lets reads run while a write is in progress. It has to be enabled
        // here, before the database opens.
        db.enableWriteAheadLogging();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // title_key is separate from title. The index on (lang, last_seen) serves lookups of films
        // by language ordered by when they were last seen.
        db.execSQL("CREATE TABLE movies (\n                    id TEXT PRIMARY KEY, lang TEXT NOT NULL, title TEXT NOT NULL, title_key TEXT NOT NULL,\n                    year TEXT NOT NULL, cover_url TEXT, hd INTEGER NOT NULL, subtitles INTEGER NOT NULL,\n                    dubbed INTEGER NOT NULL, playable INTEGER NOT NULL, synopsis TEXT NOT NULL,\n                    cast_json TEXT NOT NULL, first_seen INTEGER NOT NULL, last_seen INTEGER NOT NULL,\n                    seen_rank INTEGER NOT NULL, ratings_json TEXT, must_watch INTEGER, info_lang TEXT)");
        db.execSQL("CREATE INDEX movies_by_lang ON movies (lang, last_seen)");
        db.execSQL("CREATE TABLE sources (\n                    movie_id TEXT NOT NULL, source TEXT NOT NULL, seen_at INTEGER NOT NULL, rank INTEGER NOT NULL,\n                    PRIMARY KEY (movie_id, source))");
        db.execSQL("CREATE INDEX sources_by_source ON sources (source, seen_at)");
        db.execSQL("CREATE TABLE lists (list_key TEXT PRIMARY KEY, fetched_at INTEGER NOT NULL, has_more INTEGER NOT NULL)");
        // The key (list_key, position) allows only one film at each position in a list. The same
        // film can still appear at several positions.
        db.execSQL("CREATE TABLE list_items (\n                    list_key TEXT NOT NULL, position INTEGER NOT NULL, movie_id TEXT NOT NULL,\n                    uhd INTEGER NOT NULL, added_at TEXT, PRIMARY KEY (list_key, position))");
        db.execSQL("CREATE TABLE progress (\n                    movie_id TEXT PRIMARY KEY, position_ms INTEGER NOT NULL, duration_ms INTEGER NOT NULL,\n                    updated_at INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE favorites (movie_id TEXT PRIMARY KEY, added_at INTEGER NOT NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        // The steps run in order and each one is cumulative, so a version 1 database goes through
        // all four. Each later change must be added as a new block at the end.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE movies ADD COLUMN ratings_json TEXT");
            // Sets every fetch time to 0 so that lists are fetched again and rows pick up the new
            // column.
            db.execSQL("UPDATE lists SET fetched_at = 0");
        }
        if (oldVersion < 3) {
            // This must match the table definitions in onCreate, or upgraded and new installs will
            // have different schemas.
            db.execSQL("CREATE TABLE progress (\n                    movie_id TEXT PRIMARY KEY, position_ms INTEGER NOT NULL, duration_ms INTEGER NOT NULL,\n                    updated_at INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE favorites (movie_id TEXT PRIMARY KEY, added_at INTEGER NOT NULL)");
        }
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE movies ADD COLUMN must_watch INTEGER");
            db.execSQL("UPDATE lists SET fetched_at = 0");
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE movies ADD COLUMN info_lang TEXT");
            db.execSQL("UPDATE lists SET fetched_at = 0");
        }
    }

    public CatalogDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
