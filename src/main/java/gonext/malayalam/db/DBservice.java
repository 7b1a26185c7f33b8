/*
 * Gives SQLite access to the bundled text and to bookmarks through one open helper. On first open,
 * the schema and rows come from the bible.sql asset. After that, reads return plain value objects
 * in a fixed order, and bookmarks are inserted, and deleted by content id. The version stays 1 and
 * the upgrade is empty, so the asset runs only when the database file does not yet exist.
 */
package gonext.malayalam.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DBservice extends SQLiteOpenHelper {

    private Context context = null;

    public DBservice(Context context) {
        super(context, "bible.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("bible.sql")) {
            String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // execSQL runs one statement per call, so the script is split at a semicolon followed
            // by whitespace up to a line break: "A;\nB;\n" gives "A", "B" and an empty tail, which
            // the check below skips. Each statement must therefore end with a semicolon at a
            // line's end.
            for (String statement : sql.split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // The exception leaves the helper's create transaction uncommitted, so a later open
            // runs onCreate again.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<BibleCategory> getCategories() {
        List<BibleCategory> categories = new ArrayList<>();
        // Ordered by Z_PK so the book list follows the asset's key order.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT ZNAME, ZTOTALCHAPTERS FROM ZBIBLECATEGORY ORDER BY Z_PK", null)) {
            while (c.moveToNext()) {
                categories.add(new BibleCategory(c.getString(0), c.getInt(1)));
            }
        }
        return categories;
    }

    public List<BibleContent> getContents(String name) {
        List<BibleContent> contents = new ArrayList<>();
        // The book name is bound as an argument rather than pasted into the SQL. Rows come sorted
        // by ZINDEX then ZVERSION, the same order as their keys, e.g. 1:1, 1:3, 2:1.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT Z_PK, ZINDEX_NAME, ZINDEX, ZVERSION, ZCONTENT FROM ZBIBLECONTENT"
                + " WHERE ZINDEX_NAME = ? ORDER BY ZINDEX, ZVERSION", new String[]{name})) {
            while (c.moveToNext()) {
                contents.add(new BibleContent(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getString(4)));
            }
        }
        return contents;
    }

    public List<Bookmark> getBookmarks() {
        return queryBookmarks(null, null);
    }

    public Bookmark getBookmark(int contentId) {
        List<Bookmark> bookmarks = queryBookmarks("CONTENT_ID = ?", new String[]{String.valueOf(contentId)});
        // Null means no bookmark has this content id; when several do, the one with the lowest _id
        // is returned.
        return bookmarks.isEmpty() ? null : bookmarks.get(0);
    }

    private List<Bookmark> queryBookmarks(String selection, String[] args) {
        List<Bookmark> bookmarks = new ArrayList<>();
        // A null selection and null args return every row; ordering by _id lists bookmarks in the
        // order their ids were assigned.
        try (Cursor c = getReadableDatabase().query("BOOKMARK", new String[]{"KEY", "CONTENT", "CONTENT_ID"},
                selection, args, null, null, "_id")) {
            while (c.moveToNext()) {
                Bookmark bookmark = new Bookmark();
                bookmark.setKey(c.getString(0));
                bookmark.setContent(c.getString(1));
                bookmark.setContentId(c.getInt(2));
                bookmarks.add(bookmark);
            }
        }
        return bookmarks;
    }

    public void saveBookMark(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("KEY", bookmark.getKey());
        values.put("CONTENT", bookmark.getContent());
        values.put("CONTENT_ID", bookmark.getContentId());
        // Inserts without looking for an existing row, so one bookmark per verse holds only if
        // getBookmark is checked before saving.
        getWritableDatabase().insert("BOOKMARK", null, values);
    }

    public void deleteBookmark(Bookmark bookmark) {
        // Matches on content id alone, so every bookmark of that verse is removed at once; key and
        // content play no part.
        getWritableDatabase().delete("BOOKMARK", "CONTENT_ID = ?", new String[]{String.valueOf(bookmark.getContentId())});
    }
}
