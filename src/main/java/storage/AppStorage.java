package storage;

import android.content.Context;
import android.content.SharedPreferences;
import app.catalog.Language;
import app.catalog2.Movie;
import app.catalog3.CursorMapper;
import app.crypto.Encryptor;
import androidx.recyclerview.widget.DiffUtil;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Base64;
import java.util.List;

/**
 * The app's stores, by kind: the settings (made from a Context: prefs are the settings, preferences the legacy
 * "resume" positions), the remembered credentials (kind 19: first is the Encryptor, second the CursorMapper over the
 * "credentials" preferences) and the diff of two movie lists with their footer (kind 23: first old, second new).
 */
public final class AppStorage extends DiffUtil.Callback {
    public final Object first;
    public final Object second;
    public final int kind;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;

    public AppStorage(Context context) {
        this.kind = 0;
        this.first = null;
        this.second = null;
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.preferences = context.getSharedPreferences("resume", Context.MODE_PRIVATE);
    }

    /**
     * The boolean is ignored. prefs and preferences stay null, so the settings methods need the
     * Context constructor.
     */
    public AppStorage(Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.prefs = null;
        this.preferences = null;
    }

    /** The chosen catalogue language, or null before the first choice. */
    public Language getLanguage() {
        return Language.find(prefs.getString("language", null));
    }

    public void setSignedIn(boolean signedIn) {
        // apply writes in the background, but the new value is readable at once.
        prefs.edit().putBoolean("signed_in", signedIn).apply();
    }

    /** The remembered credentials, or null when none are stored or they can't be read. */
    public StoredCredentials getSaved() {
        SharedPreferences stored = (SharedPreferences) ((CursorMapper) second).getDelegate();
        String iv = stored.getString("iv", null);
        String data = stored.getString("data", null);
        if (iv == null || data == null) {
            return null;
        }
        try {
            // Bad Base64, a failed decryption or data that is too short all end in null through
            // the catch.
            byte[] plain = ((Encryptor) first).decrypt(Base64.getDecoder().decode(iv), Base64.getDecoder().decode(data));
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
            // A leading byte of 1 marks the known layout: the email and then the password, as
            // modified UTF-8. Any other first byte gives null.
            if (in.readByte() != 1) {
                return null;
            }
            return new StoredCredentials(in.readUTF(), in.readUTF());
        } catch (Exception unreadable) {
            return null;
        }
    }

    public void clear() {
        SharedPreferences stored = (SharedPreferences) ((CursorMapper) second).getDelegate();
        // commit writes synchronously, so both keys are gone before this returns. They are removed
        // together in one edit.
        stored.edit().remove("iv").remove("data").commit();
    }

    @Override
    public int getOldListSize() {
        return ((List) first).size();
    }

    @Override
    public int getNewListSize() {
        return ((List) second).size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        Object before = ((List) first).get(oldPosition);
        Object after = ((List) second).get(newPosition);
        if (before instanceof Movie && after instanceof Movie) {
            // Movies match by id. Two non-movies, such as the footer, always match, and a movie
            // never matches a non-movie.
            return ((Movie) before).movieId.equals(((Movie) after).movieId);
        }
        return !(before instanceof Movie) && !(after instanceof Movie);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // This relies on the items' equals, so a movie with the same id but changed fields is
        // redrawn.
        return ((List) first).get(oldPosition).equals(((List) second).get(newPosition));
    }
}
