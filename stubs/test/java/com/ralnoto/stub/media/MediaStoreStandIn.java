/*
 * Stand-in for Android's media store (the system MediaProvider and its media scanner, which
 * Robolectric does not have): a ContentProvider for the "media" authority that indexes the files
 * the app hands MediaScannerConnection.scanFile (GlobalDefines.updateMediaStore after a
 * screenshot, a recording or a download) and answers the album's queries of
 * MediaStore.Images/Video/Audio.Media.EXTERNAL_CONTENT_URI from that index (all rows, or the one
 * file a DATA = ? selection names, as Functions.getMediaID asks). A video's duration
 * is read from the file the way the scanner would, for the stand-in's own video files (see
 * VideoFile). Deleting a row deletes its file, as the media store does.
 *
 * Use: MediaStoreStandIn.install() in a Robolectric test, before the album loads.
 */
package com.ralnoto.stub.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    private static final String KIND_IMAGE = "images";
    private static final String KIND_VIDEO = "video";
    private static final String KIND_AUDIO = "audio";

    /** One indexed file. */
    private static final class Row {
        final long id;
        final String kind;
        final File file;
        final long dateAdded;
        final long duration;

        Row(long id, String kind, File file, long dateAdded, long duration) {
            this.id = id;
            this.kind = kind;
            this.file = file;
            this.dateAdded = dateAdded;
            this.duration = duration;
        }
    }

    private final List<Row> mRows = new ArrayList<>();
    private long mNextId = 1;

    /** Registers the stand-in as the media store of the app under test. */
    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The scanner's work: every file handed to scanFile since the last look that exists is indexed once. */
    private void scan() {
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            File file = new File(path);
            if (!file.isFile() || find(file) != null) {
                continue;
            }
            String kind = kindOf(path);
            if (kind == null) {
                continue;
            }
            long duration = KIND_VIDEO.equals(kind) ? duration(path) : 0;
            mRows.add(new Row(mNextId++, kind, file, file.lastModified() / 1000, duration));
        }
    }

    private Row find(File file) {
        for (Row row : mRows) {
            if (row.file.equals(file)) {
                return row;
            }
        }
        return null;
    }

    private static String kindOf(String path) {
        String name = path.toLowerCase(Locale.US);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
            return KIND_IMAGE;
        }
        if (name.endsWith(".mp4")) {
            return KIND_VIDEO;
        }
        if (name.endsWith(".aac") || name.endsWith(".amr") || name.endsWith(".wav") || name.endsWith(".pcm")) {
            return KIND_AUDIO;
        }
        return null;
    }

    /** Length in ms of a stand-in video file: from its first to its last frame (0 for other files). */
    private static long duration(String path) {
        if (!VideoFile.isStandInFile(path)) {
            return 0;
        }
        List<VideoFile.Frame> frames = VideoFile.index(path);
        return frames.size() < 2 ? 0 : frames.get(frames.size() - 1).timestamp - frames.get(0).timestamp;
    }

    /** The kind a content URI names (external/images/media[/id] ...), or null. */
    private static String kindOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() >= 3 && "media".equals(segments.get(2)) ? segments.get(1) : null;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        scan();
        String kind = kindOf(uri);
        // With no projection this stub gives only _ID and DATA, where the media store gives all
        // its columns.
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        String path = pathOf(selection, selectionArgs);
        for (Row row : mRows) {
            // An id at the end of the URI is ignored here, so every row of the kind comes back,
            // unlike the media store, which gives that one row; sortOrder is ignored as well.
            if (!row.kind.equals(kind) || !row.file.exists() || (path != null && !row.file.getAbsolutePath().equals(path))) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = value(row, columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The file a selection of the app's names (DATA = ?, with the path as its argument), or null. */
    private static String pathOf(String selection, String[] selectionArgs) {
        return selection != null && selection.startsWith(MediaStore.MediaColumns.DATA) && selectionArgs != null
                && selectionArgs.length > 0 ? selectionArgs[0] : null;
    }

    private static Object value(Row row, String column) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return row.id;
            case MediaStore.MediaColumns.DATA:
                return row.file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return row.file.getName();
            case MediaStore.MediaColumns.DATE_ADDED:
                return row.dateAdded;
            case MediaStore.MediaColumns.SIZE:
                return row.file.length();
            case MediaStore.MediaColumns.DURATION:
                return row.duration;
            default:
                return null;
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        scan();
        String kind = kindOf(uri);
        long id = uri.getPathSegments().size() > 3 ? ContentUris.parseId(uri) : -1;
        String path = pathOf(selection, selectionArgs);
        int deleted = 0;
        for (int i = mRows.size() - 1; i >= 0; i--) {
            Row row = mRows.get(i);
            if (row.kind.equals(kind) && (row.id == id || row.file.getAbsolutePath().equals(path))) {
                mRows.remove(i);
                row.file.delete();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert adds no row and gives null in this stub; the media store gives the new row's URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
