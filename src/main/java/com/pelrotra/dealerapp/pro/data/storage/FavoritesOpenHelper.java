/*
 * Creates and versions the favorites.db file that FavoritesDatabase reads and writes, with one
 * favorites table of text columns plus an autoincrementing _id. Upgrading from an older version
 * drops the table and recreates it empty, so stored favorites do not survive a version change.
 */
package com.pelrotra.dealerapp.pro.data.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoritesOpenHelper extends SQLiteOpenHelper
{
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and a higher value here
     * triggers onUpgrade.
     */
    public static int version = 2;

    public FavoritesOpenHelper (Context context)
    {
        super(context, "favorites.db", null, version);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE favorites( _id INTEGER PRIMARY KEY AUTOINCREMENT, inv_id TEXT, vin TEXT, stock TEXT, new_used TEXT, certified TEXT, mileage TEXT, year TEXT, make TEXT, model TEXT, body TEXT, doors TEXT, engine TEXT, transmission TEXT, exterior_color TEXT, interior_color TEXT, trim TEXT, retail_price TEXT, sale_price TEXT, sale_price_display TEXT, description TEXT, options TEXT, photos_thumb TEXT, photos_normal TEXT, photos_large TEXT, videos TEXT, url TEXT);";
        db.execSQL(sql);
    }

    /**
     * Recreates the table with the same statement as onCreate; the two must stay identical for
     * fresh and upgraded installs to match.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        String dropTable = "DROP TABLE IF EXISTS favorites";
        db.execSQL(dropTable);
        String createTable = "CREATE TABLE favorites( _id INTEGER PRIMARY KEY AUTOINCREMENT, inv_id TEXT, vin TEXT, stock TEXT, new_used TEXT, certified TEXT, mileage TEXT, year TEXT, make TEXT, model TEXT, body TEXT, doors TEXT, engine TEXT, transmission TEXT, exterior_color TEXT, interior_color TEXT, trim TEXT, retail_price TEXT, sale_price TEXT, sale_price_display TEXT, description TEXT, options TEXT, photos_thumb TEXT, photos_normal TEXT, photos_large TEXT, videos TEXT, url TEXT);";
        db.execSQL(createTable);
    }
}
