/*
 * Stores the vehicle listings a user marks as favorites in the favorites table that
 * FavoritesOpenHelper creates, copying each Inventory string field into a column and back. The
 * database field is state shared by all the methods: open() sets it to a writable handle, and
 * insert and deleteFavorite use it. Both read methods replace it with a readable handle
 * themselves, so a caller needs open() or a read before inserting or deleting. Favorites are
 * matched by VIN for lookup and deletion, and insert adds a row without checking for an existing
 * one.
 */
package com.pelrotra.dealerapp.pro.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrotra.dealerapp.pro.logic.models.Inventory;

import java.util.ArrayList;

public final class FavoritesDatabase
{
    /**
     * Null until open(), getFavorites or getFavoritesByVin assigns it.
     */
    private SQLiteDatabase database;
    /**
     * Owns the connection; close() goes through the helper, which also closes the handle held in
     * database.
     */
    private FavoritesOpenHelper helper;

    public FavoritesDatabase(Context context) {
        helper = new FavoritesOpenHelper(context);
    }

    /**
     * Must be called before insert or deleteFavorite, which use the database field without
     * fetching a handle of their own.
     */
    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Maps Inventory fields to columns; the dealer field goes into inv_id and type into new_used,
     * and the read methods map them back the same way. table_name picks the target table, while
     * the read and delete methods always use favorites.
     */
    public void insert(Inventory favorite, String table_name) {
        ContentValues values = new ContentValues();
        values.put("body", favorite.body);
        values.put("certified", favorite.certified);
        values.put("description", favorite.description);
        values.put("doors", favorite.doors);
        values.put("engine", favorite.engine);
        values.put("exterior_color", favorite.exteriorColor);
        values.put("interior_color", favorite.interiorColor);
        values.put("inv_id", favorite.dealer);
        values.put("make", favorite.make);
        values.put("mileage", favorite.mileage);
        values.put("model", favorite.model);
        values.put("new_used", favorite.type);
        values.put("options", favorite.options);
        values.put("photos_large", favorite.photosLarge);
        values.put("photos_normal", favorite.photosNormal);
        values.put("photos_thumb", favorite.photosThumb);
        values.put("retail_price", favorite.retailPrice);
        values.put("sale_price", favorite.salePrice);
        values.put("sale_price_display", favorite.salePriceDisplay);
        values.put("stock", favorite.stock);
        values.put("transmission", favorite.transmission);
        values.put("trim", favorite.trim);
        values.put("url", favorite.url);
        values.put("vin", favorite.vin);
        values.put("videos", favorite.videos);
        values.put("year", favorite.year);

        // A NullPointerException here, including one from a database field that nothing has set
        // yet, is printed to standard output and no row is added.
        try {
            this.database.insert(table_name, null, values);
        }
        catch (NullPointerException err) {
            System.out.println("Some of the inventory fields are null");
        }
    }

    /**
     * Reads every row of favorites into Inventory objects, looking columns up by name so the
     * table's column order does not matter. For an empty table the cursor is after its last row
     * from the start, so the method returns an empty list.
     */
    public ArrayList getFavorites()
    {
        this.database = this.helper.getReadableDatabase();
        Cursor cursor = this.database.query("favorites", null, null, null, null, null, null);
        ArrayList favorites = new ArrayList();
        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            Inventory favorite = new Inventory();
            // getColumnIndex returns -1 for a missing column, while the OrThrow lookups below
            // throw IllegalArgumentException instead.
            String body = cursor.getString(cursor.getColumnIndex("body"));
            String certified = cursor.getString(cursor.getColumnIndex("certified"));
            String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
            String doors = cursor.getString(cursor.getColumnIndexOrThrow("doors"));
            String engine = cursor.getString(cursor.getColumnIndexOrThrow("engine"));
            String exterior_color = cursor.getString(cursor.getColumnIndexOrThrow("exterior_color"));
            String interior_color = cursor.getString(cursor.getColumnIndexOrThrow("interior_color"));
            String inv_id = cursor.getString(cursor.getColumnIndexOrThrow("inv_id"));
            String make = cursor.getString(cursor.getColumnIndexOrThrow("make"));
            String mileage = cursor.getString(cursor.getColumnIndexOrThrow("mileage"));
            String model = cursor.getString(cursor.getColumnIndexOrThrow("model"));
            String new_used = cursor.getString(cursor.getColumnIndexOrThrow("new_used"));
            String options = cursor.getString(cursor.getColumnIndexOrThrow("options"));
            String photos_large = cursor.getString(cursor.getColumnIndexOrThrow("photos_large"));
            String photos_normal = cursor.getString(cursor.getColumnIndexOrThrow("photos_normal"));
            String photos_thumb = cursor.getString(cursor.getColumnIndexOrThrow("photos_thumb"));
            String retail_price = cursor.getString(cursor.getColumnIndexOrThrow("retail_price"));
            String sale_price = cursor.getString(cursor.getColumnIndexOrThrow("sale_price"));
            String sale_price_display = cursor.getString(cursor.getColumnIndexOrThrow("sale_price_display"));
            String stock = cursor.getString(cursor.getColumnIndexOrThrow("stock"));
            String transmission = cursor.getString(cursor.getColumnIndexOrThrow("transmission"));
            String trim = cursor.getString(cursor.getColumnIndexOrThrow("trim"));
            String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            String videos = cursor.getString(cursor.getColumnIndexOrThrow("videos"));
            String vin = cursor.getString(cursor.getColumnIndexOrThrow("vin"));
            String year = cursor.getString(cursor.getColumnIndexOrThrow("year"));

            favorite.body = body;
            favorite.certified = certified;
            favorite.description = description;
            favorite.doors = doors;
            favorite.engine = engine;
            favorite.exteriorColor = exterior_color;
            favorite.interiorColor = interior_color;
            // inv_id holds the dealer field, mirroring insert.
            favorite.dealer = inv_id;
            favorite.make = make;
            favorite.mileage = mileage;
            favorite.model = model;
            favorite.type = new_used;
            favorite.options = options;
            favorite.photosLarge = photos_large;
            favorite.photosNormal = photos_normal;
            favorite.photosThumb = photos_thumb;
            favorite.retailPrice = retail_price;
            favorite.salePrice = sale_price;
            favorite.salePriceDisplay = sale_price_display;
            favorite.stock = stock;
            favorite.transmission = transmission;
            favorite.trim = trim;
            favorite.url = url;
            favorite.videos = videos;
            favorite.vin = vin;
            favorite.year = year;
            favorites.add(favorite);

            cursor.moveToNext();
        }

        cursor.close();
        return favorites;
    }

    /**
     * Uses the same mapping as getFavorites but only for rows whose vin equals the argument, which
     * is bound as a query parameter. A non-empty result means the VIN is stored, and a VIN
     * inserted more than once comes back as several entries.
     */
    public ArrayList getFavoritesByVin(String vin) {
        this.database = this.helper.getReadableDatabase();
        String[] selectionArgs = new String[] { vin };
        Cursor cursor = this.database.rawQuery("select * from favorites where vin = ?", selectionArgs);
        ArrayList favorites = new ArrayList();
        cursor.moveToFirst();

        while(!cursor.isAfterLast())
        {
            Inventory favorite = new Inventory();
            String body = cursor.getString(cursor.getColumnIndex("body"));
            String certified = cursor.getString(cursor.getColumnIndex("certified"));
            String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
            String doors = cursor.getString(cursor.getColumnIndexOrThrow("doors"));
            String engine = cursor.getString(cursor.getColumnIndexOrThrow("engine"));
            String exterior_color = cursor.getString(cursor.getColumnIndexOrThrow("exterior_color"));
            String interior_color = cursor.getString(cursor.getColumnIndexOrThrow("interior_color"));
            String inv_id = cursor.getString(cursor.getColumnIndexOrThrow("inv_id"));
            String make = cursor.getString(cursor.getColumnIndexOrThrow("make"));
            String mileage = cursor.getString(cursor.getColumnIndexOrThrow("mileage"));
            String model = cursor.getString(cursor.getColumnIndexOrThrow("model"));
            String new_used = cursor.getString(cursor.getColumnIndexOrThrow("new_used"));
            String options = cursor.getString(cursor.getColumnIndexOrThrow("options"));
            String photos_large = cursor.getString(cursor.getColumnIndexOrThrow("photos_large"));
            String photos_normal = cursor.getString(cursor.getColumnIndexOrThrow("photos_normal"));
            String photos_thumb = cursor.getString(cursor.getColumnIndexOrThrow("photos_thumb"));
            String retail_price = cursor.getString(cursor.getColumnIndexOrThrow("retail_price"));
            String sale_price = cursor.getString(cursor.getColumnIndexOrThrow("sale_price"));
            String sale_price_display = cursor.getString(cursor.getColumnIndexOrThrow("sale_price_display"));
            String stock = cursor.getString(cursor.getColumnIndexOrThrow("stock"));
            String transmission = cursor.getString(cursor.getColumnIndexOrThrow("transmission"));
            String trim = cursor.getString(cursor.getColumnIndexOrThrow("trim"));
            String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            String videos = cursor.getString(cursor.getColumnIndexOrThrow("videos"));
            String vinString = cursor.getString(cursor.getColumnIndexOrThrow("vin"));
            String year = cursor.getString(cursor.getColumnIndexOrThrow("year"));

            favorite.body = body;
            favorite.certified = certified;
            favorite.description = description;
            favorite.doors = doors;
            favorite.engine = engine;
            favorite.exteriorColor = exterior_color;
            favorite.interiorColor = interior_color;
            favorite.dealer = inv_id;
            favorite.make = make;
            favorite.mileage = mileage;
            favorite.model = model;
            favorite.type = new_used;
            favorite.options = options;
            favorite.photosLarge = photos_large;
            favorite.photosNormal = photos_normal;
            favorite.photosThumb = photos_thumb;
            favorite.retailPrice = retail_price;
            favorite.salePrice = sale_price;
            favorite.salePriceDisplay = sale_price_display;
            favorite.stock = stock;
            favorite.transmission = transmission;
            favorite.trim = trim;
            favorite.url = url;
            favorite.videos = videos;
            favorite.vin = vinString;
            favorite.year = year;
            favorites.add(favorite);

            cursor.moveToNext();
        }

        cursor.close();
        return favorites;
    }

    /**
     * Removes every favorites row with this VIN, so all duplicates inserted earlier go together;
     * the database field must already be set by open() or a read.
     */
    public void deleteFavorite(Inventory favorite)
    {
        String vin = favorite.vin;
        System.out.println("Comment deleted with vin: " + vin);

        String whereClause = "vin =  ?";
        String[] whereArgs = { vin };
        this.database.delete("favorites", whereClause, whereArgs);
    }
}
