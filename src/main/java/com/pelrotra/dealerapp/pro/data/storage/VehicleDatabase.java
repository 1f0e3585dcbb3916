/*
 * Stores garage vehicles in their own SQLite database, one row per vehicle, through an inner
 * OpenHelper. open must come before every other call, because all queries use the database field
 * it sets. Whole vehicles go in through toValues and come out through read, which map the same
 * columns. The many single-column update methods and their aliases each rewrite one column of the
 * row whose _id equals the vehicle's id. Lookups by name, row id or drop off id all go through
 * find and return the oldest matching row, or null.
 */
package com.pelrotra.dealerapp.pro.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

import java.util.ArrayList;

/**
 * The vehicles of the user's garage with their current drop off. Rows are keyed by the vehicle id
 * and looked up by the vehicle name. The style is held in the vehicle's warranty field and the
 * odometer reading in its mileage.
 */
public final class VehicleDatabase
{
    private static final String TABLE = "vehicles";

    /**
     * Null until open is called; any query before that throws a NullPointerException.
     */
    private SQLiteDatabase database;
    private final OpenHelper helper;

    public VehicleDatabase(Context context) {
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

    /** Stores a new vehicle and returns the stored row. A vehicle without a customer vehicle id gets its row id. */
    public Vehicle addVehicle(Vehicle vehicle) {
        // toValues leaves out _id, so SQLite assigns a new row id; the vehicle passed in is not
        // changed.
        long id = database.insert(TABLE, null, toValues(vehicle));
        // A customer vehicle id of 0 means none was given, so the row's own id is written in its
        // place; for example, a row inserted with _id 3 gets customer_vehicle_id 3.
        if (vehicle.getCustomerVehicleId() == 0) {
            ContentValues values = new ContentValues();
            values.put("customer_vehicle_id", id);
            database.update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
        }
        // The row is read back so the caller gets the assigned ids; use the returned vehicle
        // rather than the one passed in.
        return getVehicleById(String.valueOf(id));
    }

    public void updateVehicle(Vehicle vehicle) {
        // Rewrites every column but _id from the object, so any value changed in the database
        // since the object was read, such as a drop off field set by a single-column update, is
        // replaced by the object's value.
        database.update(TABLE, toValues(vehicle), "_id = ?", new String[] { String.valueOf(vehicle.getVehicleId()) });
    }

    public void deleteVehicle(Vehicle vehicle) {
        // Deletes only this table's row; the vehicle's service history entries live in another
        // database and stay untouched.
        database.delete(TABLE, "_id = ?", new String[] { String.valueOf(vehicle.getVehicleId()) });
    }

    public ArrayList<Vehicle> getVehicles() {
        ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
        // Ordered by _id, so vehicles come back in the order they were added.
        Cursor cursor = database.query(TABLE, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            vehicles.add(read(cursor));
        }
        cursor.close();
        return vehicles;
    }

    public ArrayList<Vehicle> getAllVehicles() {
        // Same list as getVehicles.
        return getVehicles();
    }

    public Vehicle getVehicle(String name) {
        // Matches the name exactly with SQL =; when several rows share a name, the oldest row is
        // returned.
        return find("name = ?", name);
    }

    public Vehicle findVehicle(String name) {
        // Same lookup as getVehicle.
        return find("name = ?", name);
    }

    public Vehicle getVehicleByName(String name) {
        return find("name = ?", name);
    }

    public Vehicle getVehicleById(String id) {
        // The id is bound as text and compared with the integer _id; SQLite applies numeric
        // affinity to the text, so "5" finds row 5.
        return find("_id = ?", id);
    }

    public Vehicle getVehicleByDropOffId(String dropOffId) {
        // drop_off_id is an INTEGER column, so numeric text matches as it does for _id; null when
        // no vehicle holds that drop off.
        return find("drop_off_id = ?", dropOffId);
    }

    public void updateName(Vehicle vehicle, String value) { update(vehicle, "name", value); }

    public void updateVin(Vehicle vehicle, String value) { update(vehicle, "vin", value); }

    public void updateYear(Vehicle vehicle, String value) { update(vehicle, "year", value); }

    public void updateMake(Vehicle vehicle, String value) { update(vehicle, "make", value); }

    public void updateModel(Vehicle vehicle, String value) { update(vehicle, "model", value); }

    public void updateTrim(Vehicle vehicle, String value) { update(vehicle, "trim", value); }

    /**
     * The style column is what read maps into the vehicle's warranty field.
     */
    public void updateStyle(Vehicle vehicle, String value) { update(vehicle, "style", value); }

    /**
     * Takes the value from the vehicle instead of a parameter, so setACode must run on it first.
     */
    public void updateACode(Vehicle vehicle) { update(vehicle, "a_code", vehicle.getACode()); }

    public void updateEntryType(Vehicle vehicle, String value) { update(vehicle, "entry_type", value); }

    public void updateLicense(Vehicle vehicle, String value) { update(vehicle, "license", value); }

    public void updateOilType(Vehicle vehicle, String value) { update(vehicle, "oil_type", value); }

    public void updateTireSize(Vehicle vehicle, String value) { update(vehicle, "tire_size", value); }

    public void updateRadioCode(Vehicle vehicle, String value) { update(vehicle, "radio_code", value); }

    public void updateKeyCode(Vehicle vehicle, String value) { update(vehicle, "key_code", value); }

    public void updateDatePurchased(Vehicle vehicle, String value) { update(vehicle, "date_purchased", value); }

    public void updatePricePaid(Vehicle vehicle, String value) { update(vehicle, "price_paid", value); }

    public void updateInitialMileage(Vehicle vehicle, String value) { update(vehicle, "initial_mileage", value); }

    public void updateInsuranceCompany(Vehicle vehicle, String value) { update(vehicle, "insurance_company", value); }

    public void updatePolicyNumber(Vehicle vehicle, String value) { update(vehicle, "policy_number", value); }

    public void updateNotes(Vehicle vehicle, String value) { update(vehicle, "notes", value); }

    public void updateDefaultFlag(Vehicle vehicle, String value) { update(vehicle, "default_flag", value); }

    public void updateWarrantyCompany(Vehicle vehicle, String value) { update(vehicle, "warranty_company", value); }

    public void updateWarrantyPolicyNumber(Vehicle vehicle, String value) { update(vehicle, "warranty_policy_number", value); }

    public void updateWarrantyPhoneNumber(Vehicle vehicle, String value) { update(vehicle, "warranty_phone_number", value); }

    public void updatePhotoPath(Vehicle vehicle, String value) { update(vehicle, "photo_path", value); }

    /** Stores the odometer reading together with the vehicle's yearly mileage estimate. */
    public void updateMileage(Vehicle vehicle, String value) {
        ContentValues values = new ContentValues();
        values.put("mileage", value);
        // The estimate is taken from the vehicle object and written together with the reading, so
        // the object must already hold the estimate to store.
        values.put("mileage_estimate", vehicle.getMileageEstimate());
        database.update(TABLE, values, "_id = ?", new String[] { String.valueOf(vehicle.getVehicleId()) });
    }

    /**
     * The text goes into an INTEGER column, where SQLite keeps numeric text such as "42" as the
     * integer 42, which read then gets through getLong.
     */
    public void updateDropOffId(Vehicle vehicle, String dropOffId) { update(vehicle, "drop_off_id", dropOffId); }

    /**
     * Same as updateDropOffId.
     */
    public void saveDropOff(Vehicle vehicle, String dropOffId) { updateDropOffId(vehicle, dropOffId); }

    public void updateDropOffStatus(Vehicle vehicle, String status) { update(vehicle, "drop_off_status", status); }

    /**
     * Same as updateDropOffStatus.
     */
    public void updateStatus(Vehicle vehicle, String status) { updateDropOffStatus(vehicle, status); }

    /**
     * Written to appointment_time, the column read puts into the vehicle's appointment time.
     */
    public void updateDropOffTime(Vehicle vehicle, String time) { update(vehicle, "appointment_time", time); }

    /**
     * Same as updateDropOffTime.
     */
    public void updateAppointmentTime(Vehicle vehicle, String time) { updateDropOffTime(vehicle, time); }

    /**
     * Every single-column update matches the row by getVehicleId, so a vehicle whose id matches no
     * row changes nothing.
     */
    private void update(Vehicle vehicle, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        database.update(TABLE, values, "_id = ?", new String[] { String.valueOf(vehicle.getVehicleId()) });
    }

    private Vehicle find(String selection, String arg) {
        // Sorting by _id makes the first row the oldest match, so lookups on columns that may
        // repeat, such as name, always return the same row.
        Cursor cursor = database.query(TABLE, null, selection, new String[] { arg }, null, null, "_id");
        // Only the first row is read; null tells the caller nothing matched.
        Vehicle vehicle = cursor.moveToFirst() ? read(cursor) : null;
        cursor.close();
        return vehicle;
    }

    private static ContentValues toValues(Vehicle vehicle) {
        ContentValues values = new ContentValues();
        values.put("name", vehicle.getVehicleName());
        values.put("vin", vehicle.getVin());
        values.put("year", vehicle.getYear());
        values.put("make", vehicle.getMake());
        values.put("model", vehicle.getModel());
        values.put("trim", vehicle.getTrim());
        // The vehicle's warranty field is stored under style.
        values.put("style", vehicle.getWarranty());
        values.put("a_code", vehicle.getACode());
        values.put("entry_type", vehicle.getEntryType());
        values.put("license", vehicle.getLicense());
        values.put("oil_type", vehicle.getOilType());
        values.put("tire_size", vehicle.getTireSize());
        values.put("radio_code", vehicle.getRadioCode());
        values.put("key_code", vehicle.getKeyCode());
        values.put("date_purchased", vehicle.getDatePurchased());
        values.put("price_paid", vehicle.getPricePaid());
        values.put("initial_mileage", vehicle.getInitialMileage());
        values.put("insurance_company", vehicle.getInsuranceCompany());
        values.put("policy_number", vehicle.getPolicyNumber());
        values.put("notes", vehicle.getNotes());
        values.put("default_flag", vehicle.getDefaultFlag());
        values.put("warranty_company", vehicle.getWarrantyCompany());
        values.put("warranty_policy_number", vehicle.getWarrantyPolicyNumber());
        values.put("warranty_phone_number", vehicle.getWarrantyPhoneNumber());
        values.put("photo_path", vehicle.getPhotoPath());
        // The odometer reading goes into the mileage column, and read maps it back to the
        // odometer.
        values.put("mileage", vehicle.getOdometer());
        values.put("mileage_estimate", vehicle.getMileageEstimate());
        // Stored as given; addVehicle replaces 0 with the row id after the insert.
        values.put("customer_vehicle_id", vehicle.getCustomerVehicleId());
        values.put("drop_off_id", vehicle.getDropOffId());
        values.put("drop_off_status", vehicle.getDropOffStatus());
        values.put("appointment_time", vehicle.getAppointmentTime());
        return values;
    }

    private static Vehicle read(Cursor cursor) {
        Vehicle vehicle = new Vehicle();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so find
        // and getVehicles select all columns.
        vehicle.setVehicleId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        vehicle.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        vehicle.setVin(cursor.getString(cursor.getColumnIndexOrThrow("vin")));
        vehicle.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));
        vehicle.setMake(cursor.getString(cursor.getColumnIndexOrThrow("make")));
        vehicle.setModel(cursor.getString(cursor.getColumnIndexOrThrow("model")));
        vehicle.setTrim(cursor.getString(cursor.getColumnIndexOrThrow("trim")));
        // Style is read back into the warranty field, mirroring toValues.
        vehicle.setWarranty(cursor.getString(cursor.getColumnIndexOrThrow("style")));
        vehicle.setACode(cursor.getString(cursor.getColumnIndexOrThrow("a_code")));
        vehicle.setEntryType(cursor.getString(cursor.getColumnIndexOrThrow("entry_type")));
        vehicle.setLicense(cursor.getString(cursor.getColumnIndexOrThrow("license")));
        vehicle.setOilType(cursor.getString(cursor.getColumnIndexOrThrow("oil_type")));
        vehicle.setTireSize(cursor.getString(cursor.getColumnIndexOrThrow("tire_size")));
        vehicle.setRadioCode(cursor.getString(cursor.getColumnIndexOrThrow("radio_code")));
        vehicle.setKeyCode(cursor.getString(cursor.getColumnIndexOrThrow("key_code")));
        vehicle.setDatePurchased(cursor.getString(cursor.getColumnIndexOrThrow("date_purchased")));
        vehicle.setPricePaid(cursor.getString(cursor.getColumnIndexOrThrow("price_paid")));
        vehicle.setInitialMileage(cursor.getString(cursor.getColumnIndexOrThrow("initial_mileage")));
        vehicle.setInsuranceCompany(cursor.getString(cursor.getColumnIndexOrThrow("insurance_company")));
        vehicle.setPolicyNumber(cursor.getString(cursor.getColumnIndexOrThrow("policy_number")));
        vehicle.setNotes(cursor.getString(cursor.getColumnIndexOrThrow("notes")));
        vehicle.setDefaultFlag(cursor.getString(cursor.getColumnIndexOrThrow("default_flag")));
        vehicle.setWarrantyCompany(cursor.getString(cursor.getColumnIndexOrThrow("warranty_company")));
        vehicle.setWarrantyPolicyNumber(cursor.getString(cursor.getColumnIndexOrThrow("warranty_policy_number")));
        vehicle.setWarrantyPhoneNumber(cursor.getString(cursor.getColumnIndexOrThrow("warranty_phone_number")));
        vehicle.setPhotoPath(cursor.getString(cursor.getColumnIndexOrThrow("photo_path")));
        // The mileage column holds the odometer reading, mirroring toValues.
        vehicle.setOdometer(cursor.getString(cursor.getColumnIndexOrThrow("mileage")));
        vehicle.setMileageEstimate(cursor.getString(cursor.getColumnIndexOrThrow("mileage_estimate")));
        vehicle.setCustomerVehicleId(cursor.getLong(cursor.getColumnIndexOrThrow("customer_vehicle_id")));
        vehicle.setDropOffId(cursor.getLong(cursor.getColumnIndexOrThrow("drop_off_id")));
        vehicle.setDropOffStatus(cursor.getString(cursor.getColumnIndexOrThrow("drop_off_status")));
        vehicle.setAppointmentTime(cursor.getString(cursor.getColumnIndexOrThrow("appointment_time")));
        return vehicle;
    }

    private static final class OpenHelper extends SQLiteOpenHelper
    {
        OpenHelper(Context context) {
            // Version 1 with an empty onUpgrade, so a raised version leaves the existing table as
            // it is.
            super(context, "vehicles.db", null, 1);
        }

        @Override public void onCreate(SQLiteDatabase db) {
            // Apart from _id, customer_vehicle_id and drop_off_id, every column is TEXT, so year,
            // price and mileage are kept as the strings the vehicle holds.
            db.execSQL("CREATE TABLE " + TABLE + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, vin TEXT, year TEXT, make TEXT, model TEXT, trim TEXT, style TEXT, a_code TEXT, entry_type TEXT, license TEXT, oil_type TEXT, tire_size TEXT, radio_code TEXT, key_code TEXT, date_purchased TEXT, price_paid TEXT, initial_mileage TEXT, insurance_company TEXT, policy_number TEXT, notes TEXT, default_flag TEXT, warranty_company TEXT, warranty_policy_number TEXT, warranty_phone_number TEXT, photo_path TEXT, mileage TEXT, mileage_estimate TEXT, customer_vehicle_id INTEGER, drop_off_id INTEGER, drop_off_status TEXT, appointment_time TEXT);");
        }

        @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }
}
