/*
 * Keeps one static, synchronized list of rows that both the static test helpers and the provider
 * instance Robolectric creates read and change, so install() clears it between tests. addImage
 * draws a solid JPEG and hands a Row to add(), which fixes its timestamp and id and hooks the
 * resolver's stream suppliers for the new uri; insert() reaches add() the same way without drawing
 * anything. A row's id is always its list index plus one, and a delete leaves a null slot, so ids
 * already handed out never shift. query walks the list under its lock, skips null or unmatched
 * rows, builds each cell through value(), then sorts and copies the rows into a MatrixCursor.
 */
package com.syneno.image.blur;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Test media store (Robolectric has none): small JPEG files under the emulated external storage's
 * Pictures/ALBUM folders, and a content provider for the "media" authority over them. It answers
 * queries on content://media/external/images/media[/ID] (and an empty one on any other media table,
 * e.g. thumbnails), with "col=?" / "col=value" selections joined by AND and a one-column sort order;
 * opens the files for reading and writing (openInputStream/openOutputStream and openFile); and inserts
 * rows for new files.
 * Use: TestMedia.install() in @Before, then TestMedia.addImage("Camera", 64, 48) for each photo.
 */
public class TestMedia extends ContentProvider {

    /**
     * Default projection when a query passes null; every name here is a case in value(), which
     * throws on any column not listed.
     */
    static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size", "width",
            "height", "datetaken", "date_added", "date_modified", "orientation", "bucket_id", "bucket_display_name"};
    /**
     * One selection term: group 1 is the column, group 2 the whole right side, group 3 the text
     * inside single quotes and group 4 a bare word; "?" takes the next selection argument. For
     * example "bucket_display_name = 'Camera'" gives group 1 bucket_display_name and group 3
     * Camera.
     */
    static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*(\\?|'([^']*)'|(\\S+))\\s*");

    /** Row i holds the photo with _id i + 1; null after a delete. */
    static final List<Row> rows = Collections.synchronizedList(new ArrayList<Row>());

    /**
     * A photo's stored facts; the name, size, title and bucket columns are worked out from file in
     * value() each time they are read.
     */
    static class Row {
        File file;
        int orientation;
        /**
         * Seconds value set by add(); date_added, date_modified and datetaken are all derived from
         * it.
         */
        long added;
        int width;
        int height;
        /**
         * Only insert() changes this default.
         */
        String mime = "image/jpeg";
    }

    /** Empties the store and registers the provider for this test. */
    public static void install() {
        // The list is static, so without this, rows and ids from an earlier test would carry into
        // this one.
        rows.clear();
        Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY);
    }

    /** Writes a width x height JPEG (one colour per photo) into Pictures/album and adds it; returns its uri. */
    public static Uri addImage(String album, int width, int height) {
        return addImage(album, width, height, 0);
    }

    /**
     * Orientation is only stored and returned through the orientation column; the pixels are never
     * rotated.
     */
    public static Uri addImage(String album, int width, int height, int orientation) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/" + album);
        dir.mkdirs();
        // Named by the id the photo will get, counting deleted slots: with two rows already in the
        // list this writes IMG_3.jpg.
        File file = new File(dir, "IMG_" + (rows.size() + 1) + ".jpg");
        // RGB without alpha, which ImageIO's JPEG writer accepts.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        // Hue steps 0.17 per photo so neighbouring photos differ; getHSBColor uses only the
        // fractional part, so the seventh photo (size 6) gets hue 1.02, read as 0.02.
        g.setColor(Color.getHSBColor(rows.size() * 0.17f, 0.8f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        try {
            // JPEG is lossy, so pixels read back are near the fill colour, not equal to it.
            ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Row row = new Row();
        row.file = file;
        row.orientation = orientation;
        row.width = width;
        row.height = height;
        return add(row);
    }

    /**
     * Timestamp, append and id are done under the list's lock, so the id returned is the slot just
     * appended even if another thread adds at once.
     */
    static Uri add(final Row row) {
        Uri uri;
        synchronized (rows) {
            // One second apart per row, e.g. 1600000000 for the first and 1600000001 for the
            // second, so sorting by date_added follows insertion order.
            row.added = 1600000000L + rows.size();
            rows.add(row);
            // The new size is index + 1, the same id row(uri) maps back.
            uri = uriOf(rows.size());
        }
        // openInputStream / openOutputStream go straight to the file: Robolectric's
        // ParcelFileDescriptor streams fail to close on Java 17 without --add-opens.
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The supplier runs on each openInputStream, so every call gets a fresh stream on the file
        // as it is then.
        resolver.registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                try {
                    return new FileInputStream(row.file);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // FileOutputStream truncates, so writing through the resolver replaces the whole photo; a
        // parent folder that does not exist makes this throw.
        resolver.registerOutputStreamSupplier(uri, new Supplier<OutputStream>() {
            @Override
            public OutputStream get() {
                try {
                    return new FileOutputStream(row.file);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return uri;
    }

    public static Uri uriOf(long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The file behind a content://media/.../ID uri, or null. */
    public static File fileOf(Uri uri) {
        Row row = row(uri);
        return row == null ? null : row.file;
    }

    /**
     * Reads the last path segment as an id; ids out of range, non-numbers, a missing segment and
     * the bare table uri (last segment "media") all give null, and so does a deleted id because
     * its slot holds null.
     */
    static Row row(Uri uri) {
        try {
            int id = Integer.parseInt(uri.getLastPathSegment());
            return id >= 1 && id <= rows.size() ? rows.get(id - 1) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Accepts both volume names and any path below the table, item uris included; other tables
     * make query return an empty cursor and insert return null.
     */
    static boolean isImages(Uri uri) {
        String path = uri.getPath();
        return path.startsWith("/external/images/media") || path.startsWith("/external_primary/images/media");
    }

    /**
     * Works each value out at call time, so _size follows later writes to the file and a file that
     * does not exist gives 0.
     */
    static Object value(Row row, int id, String column) {
        File dir = row.file.getParentFile();
        switch (column) {
            case "_id": return (long) id;
            case "_data": return row.file.getAbsolutePath();
            case "_display_name": return row.file.getName();
            // Strips only the last extension: IMG_3.jpg gives IMG_3 and a.b.jpg gives a.b.
            case "title": return row.file.getName().replaceFirst("\\.[^.]*$", "");
            case "mime_type": return row.mime;
            case "_size": return row.file.length();
            case "width": return row.width;
            case "height": return row.height;
            // Milliseconds, while the date columns are seconds: added 1600000002 gives
            // 1600000002000.
            case "datetaken": return row.added * 1000;
            case "date_added": case "date_modified": return row.added;
            case "orientation": return row.orientation;
            // The lowercased folder path is hashed, so all photos of one album share a bucket_id;
            // the int hash widened to long can be negative.
            case "bucket_id": return (long) dir.getAbsolutePath().toLowerCase().hashCode();
            case "bucket_display_name": return dir.getName();
            // A projection or selection naming any column outside this list throws, failing the
            // whole query.
            default: throw new IllegalArgumentException("no column " + column);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection means all COLUMNS in their listed order.
        final String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Other tables answer with an empty cursor of the asked columns rather than null.
        if (!isImages(uri)) {
            return cursor;
        }
        List<Object[]> found = new ArrayList<Object[]>();
        // More than three segments (external/images/media/ID) means one item; a bad or deleted id
        // leaves only null here, and since every live row then differs from it, such a query
        // returns no rows.
        Row only = uri.getPathSegments().size() > 3 ? row(uri) : null;
        // The lock keeps adds and deletes from other threads from changing the list mid-loop;
        // value() also runs under it.
        synchronized (rows) {
            for (int i = 0; i < rows.size(); i++) {
                Row row = rows.get(i);
                if (row == null || (uri.getPathSegments().size() > 3 && row != only)
                        || !matches(row, i + 1, selection, selectionArgs)) {
                    continue;
                }
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    values[c] = value(row, i + 1, columns[c]);
                }
                found.add(values);
            }
        }
        // The first word names the column and a second word DESC makes it descending, e.g.
        // "date_added DESC"; a first word not in the projection leaves rows in id order.
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] parts = sortOrder.trim().split("\\s+");
            final int col = java.util.Arrays.asList(columns).indexOf(parts[0]);
            final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
            if (col >= 0) {
                // Collections.sort is stable, so rows with equal keys keep id order.
                Collections.sort(found, new Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] a, Object[] b) {
                        // Each column holds one kind of value from value(), so numbers compare as
                        // longs and text as strings.
                        int r = a[col] instanceof Number
                                ? Long.compare(((Number) a[col]).longValue(), ((Number) b[col]).longValue())
                                : String.valueOf(a[col]).compareTo(String.valueOf(b[col]));
                        return desc ? -r : r;
                    }
                });
            }
        }
        for (Object[] values : found) {
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Every term must equal the row's value read as text, and question marks take selectionArgs
     * from left to right. For example "bucket_display_name=? AND _id=?" with args {"Camera", "3"}
     * matches only row 3 when it is in the Camera folder.
     */
    static boolean matches(Row row, int id, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        int arg = 0;
        // AND splits in any case; OR, LIKE, IN or any other operator leaves a term TERM cannot
        // match, which throws.
        for (String term : selection.split("(?i)\\s+AND\\s+")) {
            Matcher m = TERM.matcher(term);
            if (!m.matches()) {
                throw new UnsupportedOperationException("TestMedia cannot select " + selection);
            }
            // Quoted text is compared without its quotes, and numbers as their decimal text, so
            // _id=3 matches the long 3.
            String want = "?".equals(m.group(2)) ? args[arg++] : m.group(3) != null ? m.group(3) : m.group(4);
            if (!String.valueOf(value(row, id, m.group(1))).equals(want)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // An item uri with a live id gives that row's mime type; the table uri, other tables and
        // deleted ids give the directory type.
        Row row = row(uri);
        return row != null ? row.mime : "vnd.android.cursor.dir/image";
    }

    /** A new row for a file in Pictures/Saved named after the given title or display name. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only image tables take inserts; any other uri returns null.
        if (!isImages(uri)) {
            return null;
        }
        Row row = new Row();
        // An explicit _data path is used as given; no folder is made for it.
        if (values != null && values.getAsString("_data") != null) {
            row.file = new File(values.getAsString("_data"));
        } else {
            String name = values == null ? null : values.getAsString("_display_name");
            if (name == null && values != null && values.getAsString("title") != null) {
                name = values.getAsString("title") + ".jpg";
            }
            File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Saved");
            dir.mkdirs();
            // Prefixed with the id the row will get so equal names get separate files, e.g. the
            // fifth row named a.jpg becomes 5_a.jpg, or 5_image.jpg with no name; nothing is
            // written, so the file exists only once something writes to the uri.
            row.file = new File(dir, (rows.size() + 1) + "_" + (name == null ? "image.jpg" : name));
        }
        if (values != null && values.getAsString("mime_type") != null) {
            row.mime = values.getAsString("mime_type");
        }
        // Registers the stream suppliers as addImage does, so the returned uri can be written at
        // once; width and height stay 0.
        return add(row);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Row row = row(uri);
        if (row == null) {
            return 0;
        }
        // Row keeps Object's identity equals, so indexOf finds this exact slot.
        rows.set(rows.indexOf(row), null);
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always reports no rows changed; the values are never stored.
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Row row = row(uri);
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // parseMode turns strings such as "r", "w" or "rw" into open flags and throws
        // IllegalArgumentException on one it does not know.
        return ParcelFileDescriptor.open(row.file, ParcelFileDescriptor.parseMode(mode));
    }
}
