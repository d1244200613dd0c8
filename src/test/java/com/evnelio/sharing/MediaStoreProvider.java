/*
 * Registered as a content provider, it takes media inserts from the app and backs each new item
 * with a temp file on disk. For each insert it registers output and input stream suppliers with
 * Robolectric's content resolver, so writes and later reads go to that file. Tests read the
 * written bytes back through the static FILES map, keyed by the returned item URI.
 */
package com.evnelio.sharing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The phone's media store, which Robolectric lacks: files the app adds, kept in a temp folder. */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Static and shared across provider instances, so tests can find a file from the URI the app
     * received.
     */
    public static final Map<Uri, File> FILES = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        // Each provider creation starts the map empty.
        FILES.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // Item ids follow the map size: two inserts give /1 and /2; after deleting /1, the
            // next insert is /2 again and replaces that entry.
            Uri item = Uri.withAppendedPath(uri, String.valueOf(FILES.size() + 1));
            // mime_type must be present; everything up to the last slash is dropped, so image/jpeg
            // gives a .jpeg temp file.
            File file = File.createTempFile("media", "." + values.getAsString("mime_type").replaceAll(".*/", ""));
            FILES.put(item, file);
            // Robolectric's resolver opens the streams it is given (file descriptors need JDK internals).
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> open(() -> new FileOutputStream(file)));
            shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(item, () -> open(() -> new FileInputStream(file)));
            return item;
        } catch (IOException e) {
            // A failed temp-file creation returns null, which a caller sees as no item inserted.
            return null;
        }
    }

    private interface Opener<T> {
        T open() throws IOException;
    }

    private static <T> T open(Opener<T> opener) {
        try {
            return opener.open();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor holds no rows; only its columns follow the projection, defaulting to _id.
        return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the map entry is removed; the count is 1 when the URI was known and 0 otherwise.
        return FILES.remove(uri) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
