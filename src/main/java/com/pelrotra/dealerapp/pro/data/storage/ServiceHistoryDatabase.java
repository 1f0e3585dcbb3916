/*
 * Stores service history entries in their own SQLite database through an inner OpenHelper. open
 * must be called before any other method, because every query uses the database field that open
 * fills; close releases it. Entries are written from a ServiceHistory through toValues and read
 * back through read, which share one column list. Entries are found by row id, by vehicle, or by
 * the pair of vehicle and drop off.
 */
package com.pelrotra.dealerapp.pro.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrotra.dealerapp.pro.logic.models.ServiceHistory;

import java.util.ArrayList;

/**
 * The service history of the garage vehicles: service requests sent from the app and closed drop
 * offs. Entries belong to a vehicle by its customer vehicle id, which the drop off code calls the
 * history id.
 */
public final class ServiceHistoryDatabase
{
    private static final String TABLE = "service_history";

    /**
     * Null until open is called; a query before that throws a NullPointerException.
     */
    private SQLiteDatabase database;
    private final OpenHelper helper;

    public ServiceHistoryDatabase(Context context) {
        helper = new OpenHelper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    /**
     * Closing the helper closes the database it opened; open must be called again before further
     * use.
     */
    public void close() {
        helper.close();
    }

    public long add(ServiceHistory serviceHistory) {
        // Android's insert returns -1 when the row could not be written, and that value is then
        // set on the entry as its id.
        long id = database.insert(TABLE, null, toValues(serviceHistory));
        serviceHistory.setId(id);
        return id;
    }

    public long addServiceHistory(ServiceHistory serviceHistory) {
        return add(serviceHistory);
    }

    public void update(ServiceHistory serviceHistory) {
        // Matches by row id, so the entry must carry the id set by add or read; when no row has
        // that id, nothing changes.
        database.update(TABLE, toValues(serviceHistory), "_id = ?",
                new String[] { String.valueOf(serviceHistory.getId()) });
    }

    /** Reads the stored values of the entry back into it. */
    public void load(ServiceHistory serviceHistory) {
        Cursor cursor = database.query(TABLE, null, "_id = ?",
                new String[] { String.valueOf(serviceHistory.getId()) }, null, null, null);
        // When no row has that id, the entry keeps its current values.
        if (cursor.moveToFirst()) {
            read(cursor, serviceHistory);
        }
        cursor.close();
    }

    /** Removes the stored entries of the same vehicle and drop off. */
    public void remove(ServiceHistory serviceHistory) {
        // Deletes by the pair of vehicle and drop off, not by row id, so every entry sharing both
        // values is removed, for example all entries of one vehicle whose drop off id is 0.
        database.delete(TABLE, "customer_vehicle_id = ? AND drop_off_id = ?",
                new String[] { String.valueOf(serviceHistory.getCustomerVehicleId()),
                        String.valueOf(serviceHistory.getDropOffId()) });
    }

    /** The entries of a vehicle, newest first. */
    public ArrayList<ServiceHistory> getByHistoryId(long historyId) {
        ArrayList<ServiceHistory> histories = new ArrayList<ServiceHistory>();
        Cursor cursor = database.query(TABLE, null, "customer_vehicle_id = ?",
                new String[] { String.valueOf(historyId) }, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            ServiceHistory serviceHistory = new ServiceHistory();
            read(cursor, serviceHistory);
            histories.add(serviceHistory);
        }
        cursor.close();
        return histories;
    }

    public long countHistory(long customerVehicleId) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE customer_vehicle_id = ?",
                new String[] { String.valueOf(customerVehicleId) });
        // COUNT(*) always yields exactly one row, so moveToFirst needs no check; a vehicle with no
        // entries gives 0.
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    private static ContentValues toValues(ServiceHistory serviceHistory) {
        ContentValues values = new ContentValues();
        values.put("customer_vehicle_id", serviceHistory.getCustomerVehicleId());
        values.put("drop_off_id", serviceHistory.getDropOffId());
        values.put("service_type", serviceHistory.getServiceType());
        values.put("requested_datetime", serviceHistory.getRequestedDateTime());
        // The entry's flag is kept in the completed column, and read maps it back to the flag.
        values.put("completed", serviceHistory.getFlag());
        values.put("comments", serviceHistory.getComments());
        values.put("is_drop_off", serviceHistory.getIsDropOff());
        values.put("date", serviceHistory.getDate());
        values.put("services", serviceHistory.getServices());
        return values;
    }

    private static void read(Cursor cursor, ServiceHistory serviceHistory) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the queries feeding read select all columns.
        serviceHistory.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        serviceHistory.setCustomerVehicleId(cursor.getLong(cursor.getColumnIndexOrThrow("customer_vehicle_id")));
        serviceHistory.setDropOffId(cursor.getInt(cursor.getColumnIndexOrThrow("drop_off_id")));
        serviceHistory.setServiceType(cursor.getString(cursor.getColumnIndexOrThrow("service_type")));
        serviceHistory.setRequestedDateTime(cursor.getString(cursor.getColumnIndexOrThrow("requested_datetime")));
        serviceHistory.setFlag(cursor.getString(cursor.getColumnIndexOrThrow("completed")));
        serviceHistory.setComments(cursor.getString(cursor.getColumnIndexOrThrow("comments")));
        serviceHistory.setIsDropOff(cursor.getString(cursor.getColumnIndexOrThrow("is_drop_off")));
        serviceHistory.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
        serviceHistory.setServices(cursor.getString(cursor.getColumnIndexOrThrow("services")));
    }

    private static final class OpenHelper extends SQLiteOpenHelper
    {
        OpenHelper(Context context) {
            // Version 1 with an empty onUpgrade, so a raised version leaves the existing table as
            // it is.
            super(context, "serviceHistory.db", null, 1);
        }

        @Override public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, customer_vehicle_id INTEGER, drop_off_id INTEGER, service_type TEXT, requested_datetime TEXT, completed TEXT, comments TEXT, is_drop_off TEXT, date TEXT, services TEXT);");
        }

        @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }
}
