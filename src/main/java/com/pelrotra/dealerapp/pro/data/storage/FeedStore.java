/*
 * Keeps a copy of feed items in a one-table SQLite database. clear empties the table, add appends
 * one item per call, and loadAll rebuilds the items in the order they were added. Booleans are
 * stored as 1 and 0, and the date is stored as text that is parsed again on load.
 */
package com.pelrotra.dealerapp.pro.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrotra.dealerapp.pro.logic.models.FeedItem;

import java.util.ArrayList;
import java.util.List;

/** The news items of the last feed download, kept for the list screen between downloads. */
public final class FeedStore extends SQLiteOpenHelper
{
    private static final String TABLE = "feed_items";

    public FeedStore(Context context)
    {
        // Raising this version calls onUpgrade, which is empty, so the existing table would be
        // left as it is.
        super(context, "feeds.db", null, 1);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, channel_title TEXT, source TEXT, image TEXT, content TEXT, link TEXT, icon INTEGER, has_local_icon INTEGER, social INTEGER, date TEXT);");
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public void clear()
    {
        // A null selection deletes every row; AUTOINCREMENT ids are not reused afterwards, so rows
        // added later still sort after any earlier ones.
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void add(FeedItem item)
    {
        ContentValues values = new ContentValues();
        values.put("title", item.title);
        values.put("channel_title", item.channelTitle);
        values.put("source", item.source);
        values.put("image", item.image);
        values.put("content", item.content);
        values.put("link", item.link);
        values.put("icon", item.icon);
        values.put("has_local_icon", item.hasLocalIcon ? 1 : 0);
        values.put("social", item.social ? 1 : 0);
        values.put("date", item.getDate());
        // SQLiteOpenHelper hands back the same cached writable database on each call, so repeated
        // adds do not reopen the file.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public List<FeedItem> loadAll()
    {
        List<FeedItem> items = new ArrayList<FeedItem>();
        // Ordering by _id returns items in insertion order; for example, rows added as A, B, C
        // after a clear come back as A, B, C.
        Cursor cursor = getWritableDatabase().query(TABLE, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            FeedItem item = new FeedItem();
            item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            item.channelTitle = cursor.getString(cursor.getColumnIndexOrThrow("channel_title"));
            item.source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
            item.image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
            item.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
            item.link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            item.icon = cursor.getInt(cursor.getColumnIndexOrThrow("icon"));
            // Any stored value other than 1 reads as false.
            item.hasLocalIcon = cursor.getInt(cursor.getColumnIndexOrThrow("has_local_icon")) == 1;
            item.social = cursor.getInt(cursor.getColumnIndexOrThrow("social")) == 1;
            String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
            // The sort key is not stored; it is recomputed from the date text on every load
            // through parseSortKey.
            item.setPubDate(date, item.parseSortKey(date));
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
