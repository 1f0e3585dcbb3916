/*
 * Records which push messages have been triggered and when, in a geoMessages table of message ids
 * and trigger times. savePushMessage stamps the current time using a date pattern from the app's
 * resources. hasMessage and deleteMessage look rows up by message id, and attachTriggerDates
 * copies stored trigger times onto a list of messages passed in.
 */
package com.pelrotra.dealerapp.pro.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class PushMessageStore extends SQLiteOpenHelper
{
    /**
     * Kept so the date format resource can be read at save time.
     */
    private Context context;

    public PushMessageStore(Context context)
    {
        super(context, "geoMessagesDB", null, 1);
        this.context = context;
    }

    @Override public void onCreate(SQLiteDatabase db) {
        String create_geo_messages = "CREATE TABLE IF NOT EXISTS geoMessages(id INTEGER PRIMARY KEY,messageId TEXT,dateTriggered TEXT)";
        db.execSQL(create_geo_messages);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * Adds a row on each call, even when the id is already stored; the time is the device's
     * current time formatted with the push_message_date_format pattern in the default locale.
     */
    public void savePushMessage(PushMessage message)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        String dateFormat = this.context.getString(R.string.push_message_date_format);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        String date = sdf.format(cal.getTime());

        values.put("messageId", message.messageId);
        values.put("dateTriggered", date);

        db.insert("geoMessages", null, values);
        db.close();
    }

    /**
     * Loads all stored rows, then for each message in the argument copies the trigger date of any
     * stored row with an equal id; when several rows share an id, the last one read wins. The
     * argument list itself is updated and returned, and messages with no stored row keep their
     * dateTriggered.
     */
    public ArrayList attachTriggerDates(ArrayList messages)
    {
        ArrayList triggeredMessages = new ArrayList();
        String selectQuery = "SELECT * FROM geoMessages";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PushMessage message = new PushMessage();
                message.messageId = cursor.getString(1);
                message.dateTriggered = cursor.getString(2);
                message.date = message.dateTriggered;

                triggeredMessages.add(message);
            } while (cursor.moveToNext());
        }

        for (int i = 0; i < messages.size(); i++) {

            for (int g = 0; g < triggeredMessages.size(); g++) {
                String messageId = ((PushMessage) messages.get(i)).messageId;

                if (messageId.equals(((PushMessage) triggeredMessages.get(g)).messageId)) {
                    ((PushMessage) messages.get(i)).dateTriggered = ((PushMessage) triggeredMessages.get(g)).dateTriggered;
                }
            }
        }

        cursor.close();

        return messages;
    }

    /**
     * Deletes every row with this id.
     */
    public void deleteMessage(String messageID)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("geoMessages", "messageId = ?", new String[] {String.valueOf(messageID)});
        db.close();
    }

    /**
     * Counts matching rows instead of reading them; one or more matches gives true.
     */
    public boolean hasMessage(String messageID)
    {
        // A null id never matches a stored message
        if (messageID == null) {
            return false;
        }

        String selectQuery = "SELECT * from geoMessages WHERE messageId = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[] { messageID });
        int cursorCount = cursor.getCount();

        cursor.close();

        return (cursorCount > 0);
    }
}
