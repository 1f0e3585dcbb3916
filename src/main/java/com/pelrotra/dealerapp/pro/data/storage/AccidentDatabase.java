/*
 * Persists accident reports in a local SQLite database with two tables: accidents, with one row
 * per accident holding the date, police, ambulance, fire department and notes columns, and
 * witnesses, with one row per person. In witnesses an otherDriver flag of 0 or 1 separates
 * witnesses from other drivers, and accidentId links each person to an accident. Every save method
 * accepts an accident id of -1 to mean none yet, creates the accident row first through
 * createAccident and returns the id it used. Callers pass that id to later saves and reads for the
 * same accident. The read methods rebuild model objects from cursor rows.
 */
package com.pelrotra.dealerapp.pro.data.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrotra.dealerapp.pro.logic.models.Accident;
import com.pelrotra.dealerapp.pro.logic.models.Ambulance;
import com.pelrotra.dealerapp.pro.logic.models.FireDepartment;
import com.pelrotra.dealerapp.pro.logic.models.OtherDriver;
import com.pelrotra.dealerapp.pro.logic.models.PoliceInfo;
import com.pelrotra.dealerapp.pro.logic.models.Witness;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public final class AccidentDatabase extends SQLiteOpenHelper
{
    /**
     * Passed to SQLiteOpenHelper; raising it calls onUpgrade, which leaves both tables as they
     * are.
     */
    private static final int    DATABASE_VERSION    = 1;
    private static final String DATABASE_NAME       = "accidentGuideDB";
    /**
     * Holds both witnesses and other drivers; the KEY_DRIVER column tells the two kinds of row
     * apart.
     */
    private static final String TABLE_WITNESSES     = "witnesses";
    private static final String TABLE_ACCIDENTS     = "accidents";
    private static final String KEY_ID              = "id";
    private static final String KEY_NAME            = "name";
    private static final String KEY_ADDRESS         = "address";
    private static final String KEY_PHONE           = "phone";
    private static final String KEY_EMAIL           = "email";
    private static final String KEY_ACCIDENT_ID     = "accidentId";
    private static final String KEY_YEAR            = "year";
    private static final String KEY_MAKE            = "make";
    private static final String KEY_MODEL           = "model";
    private static final String KEY_LICENSE_NUMBER  = "licenseNumber";
    private static final String KEY_LICENSE_PLATE   = "licensePlate";
    private static final String KEY_INSURANCE_NAME  = "insuranceName";
    private static final String KEY_POLICY_NUMBER   = "policyNumber";
    private static final String KEY_INSURANCE_PHONE = "insurancePhone";
    private static final String KEY_DATE            = "date";
    private static final String KEY_POLICE_DEPT     = "policeDeptName";
    private static final String KEY_OFFICER_NAME    = "officerName";
    private static final String KEY_BADGE_NUMBER    = "badgeNumber";
    private static final String KEY_REPORT_NUMBER   = "reportNumber";
    private static final String KEY_AMBULANCE_NAME  = "ambulanceName";
    private static final String KEY_AMBULANCE_PHONE = "ambulancePhone";
    private static final String KEY_FIRE_DEPT       = "fireDeptName";
    private static final String KEY_FIRE_DEPT_PHONE = "fireDeptPhone";
    private static final String KEY_NOTES           = "notes";
    /**
     * Holds 0 for a witness and 1 for another driver; as the fifteenth column of the witnesses
     * table it is read back as cursor index 14.
     */
    private static final String KEY_DRIVER          = "otherDriver";

    public AccidentDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    /**
     * SQLiteOpenHelper runs this only when the database file has no schema yet; IF NOT EXISTS
     * keeps an existing table from causing a failure.
     */
    @Override public void onCreate(SQLiteDatabase db) {

        // This column order fixes the cursor indexes used by getWitnesses and getOtherDrivers: id
        // 0, name 1, address 2, phone 3, email 4, accidentId 5, year through insurancePhone 6 to
        // 13, otherDriver 14. Adding a column anywhere but the end shifts every later index those
        // readers depend on.
        String CREATE_WITNESS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_WITNESSES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_ADDRESS + " TEXT," + KEY_PHONE + " TEXT," + KEY_EMAIL + " TEXT,"
                + KEY_ACCIDENT_ID + " INTEGER, " + KEY_YEAR + " TEXT,"
                + KEY_MAKE + " TEXT," + KEY_MODEL + " TEXT,"
                + KEY_LICENSE_NUMBER + " TEXT," + KEY_LICENSE_PLATE + " TEXT,"
                + KEY_INSURANCE_NAME + " TEXT," + KEY_POLICY_NUMBER + " TEXT,"
                + KEY_INSURANCE_PHONE + " TEXT," + KEY_DRIVER + " INTEGER" + ")";
        // Only id and date are set when a row is created; the other columns start null and are
        // filled later by the update methods and saveNotes. getAccidents reads id and date as
        // indexes 0 and 1.
        String CREATE_ACCIDENTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ACCIDENTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_DATE + " DATE,"
                + KEY_POLICE_DEPT + " TEXT," + KEY_OFFICER_NAME + " TEXT," + KEY_BADGE_NUMBER + " TEXT,"
                + KEY_REPORT_NUMBER + " TEXT," + KEY_AMBULANCE_NAME + " TEXT," + KEY_AMBULANCE_PHONE + " TEXT,"
                + KEY_FIRE_DEPT + " TEXT," + KEY_FIRE_DEPT_PHONE + " TEXT," + KEY_NOTES + " TEXT"+ ")";

        db.execSQL(CREATE_WITNESS_TABLE);
        db.execSQL(CREATE_ACCIDENTS_TABLE);
    }

    /**
     * Always inserts a new witness row and never updates one, then returns the accident id the row
     * was linked to, which is freshly created when the witness carried -1.
     */
    public long saveWitness(Witness witness)
    {
        long accidentID;
        // If no accident id was set on the witness object, create a new accident
        if (witness.getAccidentId() == -1) {
            // createAccident closes the handle it used, which is why a writable database is
            // fetched again below after this call.
            accidentID = createAccident();
        } else {
            accidentID = witness.getAccidentId();
        }
        // Save witness to database
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, witness.getName());
        values.put(KEY_ADDRESS, witness.getAddress());
        values.put(KEY_PHONE, witness.getPhone());
        values.put(KEY_EMAIL, witness.getEmail());
        // Stored as text into an INTEGER column; SQLite's integer affinity turns a numeric string
        // such as "12" into 12, so the numeric comparison in getWitnesses still matches.
        values.put(KEY_ACCIDENT_ID, String.valueOf(accidentID));
        // Marks the row as a witness; the vehicle, license and insurance columns stay null for
        // witness rows.
        values.put(KEY_DRIVER, "0");

        db.insert(TABLE_WITNESSES, null, values);
        db.close();

        return accidentID;
    }

    /**
     * Same flow as saveWitness, but also fills the vehicle, license and insurance columns and
     * flags the row as another driver. It inserts a new row on each call and returns the accident
     * id used.
     */
    public long saveOtherDriver(OtherDriver driver)
    {
        long accidentID;
        // If no accident id was set on the driver object, create a new accident
        if (driver.getAccidentId() == -1) {
            accidentID = createAccident();
        } else {
            accidentID = driver.getAccidentId();
        }
        // Save driver to database
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, driver.getName());
        values.put(KEY_ADDRESS, driver.getAddress());
        values.put(KEY_PHONE, driver.getPhone());
        values.put(KEY_EMAIL, driver.getEmail());
        values.put(KEY_ACCIDENT_ID, String.valueOf(accidentID));
        values.put(KEY_EMAIL, driver.getEmail());
        values.put(KEY_YEAR, driver.getYear());
        values.put(KEY_MAKE, driver.getMake());
        values.put(KEY_MODEL, driver.getModel());
        values.put(KEY_LICENSE_NUMBER, driver.getLicenseNumber());
        values.put(KEY_LICENSE_PLATE, driver.getLicensePlate());
        values.put(KEY_INSURANCE_NAME, driver.getInsuranceName());
        values.put(KEY_POLICY_NUMBER, driver.getPolicyNumber());
        values.put(KEY_INSURANCE_PHONE, driver.getInsurancePhone());
        // Flag 1 is the value getOtherDrivers filters on.
        values.put(KEY_DRIVER, "1");

        db.insert(TABLE_WITNESSES, null, values);
        db.close();

        return accidentID;
    }

    /**
     * Police details are columns of the accident row itself, so saving updates that row rather
     * than inserting one. An id from createAccident is written back onto info, which lets later
     * calls with the same object reuse it.
     */
    public long savePoliceInfo(PoliceInfo info)
    {
        // If no accident id was set on the info object, create a new accident
        if (info.getAccidentId() == -1) {
            info.setAccidentId(createAccident());
        }
        // Save/update police info to database
        updatePoliceInfo(info);

        return info.getAccidentId();
    }

    /**
     * Same pattern as savePoliceInfo, writing the ambulance company and phone into the accident
     * row and setting a new accident id on the object when it had -1.
     */
    public long saveAmbulance(Ambulance ambulance)
    {
        // If no accident id was set on the ambulance object, create a new accident
        if (ambulance.getAccidentId() == -1) {
            ambulance.setAccidentId(createAccident());
        }
        // Save/update ambulance info to database
        updateAmbulance(ambulance);

        return ambulance.getAccidentId();
    }

    /**
     * Same pattern as savePoliceInfo, writing the fire department name and phone into the accident
     * row.
     */
    public long saveFireDepartment(FireDepartment fire)
    {
        // If no accident id was set on the fire object, create a new accident
        if (fire.getAccidentId() == -1) {
            fire.setAccidentId(createAccident());
        }
        // Save/update fire department info to database
        updateFireDepartment(fire);

        return fire.getAccidentId();
    }

    /**
     * Overwrites the notes column of the accident row; an id that matches no row updates nothing
     * and is still returned.
     */
    public long saveNotes(String notes, long accidentID)
    {
        if (accidentID == -1) {
            accidentID = createAccident();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTES, notes);

        db.update(TABLE_ACCIDENTS, values, KEY_ID + " = ?", new String[] {String.valueOf(accidentID)});

        return accidentID;
    }

    /**
     * Inserts an accident row holding only today's date and returns its row id, which SQLite
     * assigns because id is INTEGER PRIMARY KEY. SQLiteDatabase.insert returns -1 when the insert
     * fails.
     */
    private long createAccident()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Accident newAccident = new Accident();
        newAccident.setCurrentDate();
        // java.sql.Date.toString formats as yyyy-mm-dd in the default time zone, so the stored
        // date keeps the day and drops the time.
        Date today = new Date(newAccident.getDate().getTime());

        ContentValues values = new ContentValues();
        values.put(KEY_DATE, today.toString());

        // Return the auto incremented primary key ID instead of object ID
        long id = db.insert(TABLE_ACCIDENTS, null, values);
        db.close();

        return id;
    }

    /**
     * Reads all person rows for one accident by column position and turns only those whose
     * otherDriver column reads "0" into Witness objects. An accident with no rows gives an empty
     * list.
     */
    public List getWitnesses(long accidentId)
    {
        List witnesses = new ArrayList();

        String selectQuery = "SELECT * FROM " + TABLE_WITNESSES + " WHERE " + KEY_ACCIDENT_ID + "=" + accidentId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Index 14 is the otherDriver flag; a value stored as integer 0 is read back as
                // the string "0".
                if (cursor.getString(14).equalsIgnoreCase("0")) {
                    Witness witness = new Witness();
                    // Index 0 is the row id; updateWitness later uses it to find this row again.
                    witness.setId(Long.parseLong(cursor.getString(0)));
                    witness.setName(cursor.getString(1));
                    witness.setPhone(cursor.getString(3));
                    witness.setAddress(cursor.getString(2));
                    witness.setEmail(cursor.getString(4));
                    witness.setAccidentId(Long.parseLong(cursor.getString(5)));

                    witnesses.add(witness);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return witnesses;
    }

    /**
     * Reads the same rows as getWitnesses but keeps those flagged 1, mapping indexes 0 to 13 into
     * an OtherDriver; for example, index 6 becomes year and index 13 becomes insurance phone.
     */
    public List getOtherDrivers(long accidentId)
    {
        List otherDrivers = new ArrayList();

        String selectQuery = "SELECT * FROM " + TABLE_WITNESSES + " WHERE " + KEY_ACCIDENT_ID + "=" + accidentId;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(14).equalsIgnoreCase("1")) {
                    long       id               = Long.parseLong(cursor.getString(0));
                    String     name             = cursor.getString(1);
                    String     address          = cursor.getString(2);
                    String     phone            = cursor.getString(3);
                    String     email            = cursor.getString(4);
                    long       accidentID       = Long.parseLong(cursor.getString(5));
                    String     year             = cursor.getString(6);
                    String     make             = cursor.getString(7);
                    String     model            = cursor.getString(8);
                    String     licenseNumber    = cursor.getString(9);
                    String     licensePlate     = cursor.getString(10);
                    String     insuranceName    = cursor.getString(11);
                    String     policyNumber     = cursor.getString(12);
                    String     insurancePhone   = cursor.getString(13);

                    OtherDriver otherDriver = new OtherDriver(name, address, phone, email,
                            accidentID, year, make, model, licenseNumber, licensePlate,
                            insuranceName, policyNumber, insurancePhone);
                    otherDriver.setId(id);

                    otherDrivers.add(otherDriver);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return otherDrivers;
    }

    /**
     * Selects the four police columns of one accident row; because id is the primary key, the
     * cursor has zero or one row. With no row every field comes back as an empty string, and the
     * returned object carries the requested id either way.
     */
    public PoliceInfo getPoliceInfo(long accidentID)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ACCIDENTS, new String[]{
                        KEY_POLICE_DEPT, KEY_OFFICER_NAME, KEY_BADGE_NUMBER, KEY_REPORT_NUMBER
                }, KEY_ID + "=?", new String[]{String.valueOf(accidentID)}, null, null, null, null);

        if (cursor != null) cursor.moveToFirst();

        // moveToFirst on an empty cursor leaves no current row, so each read below is guarded by
        // this count.
        boolean hasRow = cursor.getCount() > 0;
        String dept = hasRow ? cursor.getString(0) : "";
        String officer = hasRow ? cursor.getString(1) : "";
        String badge = hasRow ? cursor.getString(2) : "";
        String report = hasRow ? cursor.getString(3) : "";
        cursor.close();

        return new PoliceInfo(dept, officer, badge, report, accidentID);
    }

    /**
     * Same lookup as getPoliceInfo for the two ambulance columns, with empty strings when no row
     * has this id.
     */
    public Ambulance getAmbulance(long accidentID)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ACCIDENTS, new String[]{
                        KEY_AMBULANCE_NAME, KEY_AMBULANCE_PHONE
                }, KEY_ID + "=?", new String[]{String.valueOf(accidentID)}, null, null, null, null);

        if (cursor != null) cursor.moveToFirst();

        boolean hasRow = cursor.getCount() > 0;
        Ambulance ambulance = new Ambulance(hasRow ? cursor.getString(0) : "", hasRow ? cursor.getString(1) : "", accidentID);
        cursor.close();

        return ambulance;
    }

    /**
     * Same lookup as getPoliceInfo for the fire department name and phone, with empty strings when
     * no row has this id.
     */
    public FireDepartment getFireDepartment(long accidentID)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ACCIDENTS, new String[]{
                        KEY_FIRE_DEPT, KEY_FIRE_DEPT_PHONE
                }, KEY_ID + "=?", new String[]{String.valueOf(accidentID)}, null, null, null, null);

        if (cursor != null) cursor.moveToFirst();

        boolean hasRow = cursor.getCount() > 0;
        FireDepartment fire = new FireDepartment(hasRow ? cursor.getString(0) : "", hasRow ? cursor.getString(1) : "", accidentID);
        cursor.close();

        return fire;
    }

    /**
     * Returns the notes column, or an empty string when no row has this id; a row whose notes were
     * never saved gives null from getString.
     */
    public String getNotes(long accidentID)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ACCIDENTS, new String[]{ KEY_NOTES }, KEY_ID + "=?",
                new String[]{ String.valueOf(accidentID) }, null, null, null, null);

        if (cursor != null) cursor.moveToFirst();

        String notes = (cursor.getCount() > 0) ? cursor.getString(0) : "";
        cursor.close();

        return notes;
    }

    /**
     * Builds an Accident from the id and date columns of one row; the date text is the yyyy-mm-dd
     * string that createAccident wrote.
     */
    public Accident getAccident(long accidentID)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_ACCIDENTS, new String[]{KEY_ID, KEY_DATE},
                KEY_ID+"=?", new String[]{String.valueOf(accidentID)}, null, null, null, null);

        Accident accident = new Accident();
        if (cursor != null) {
            cursor.moveToFirst();
            accident.setId(Long.parseLong(cursor.getString(0)));
            accident.setDate(cursor.getString(1));
            cursor.close();
        }

        return accident;
    }

    /**
     * Lists every accident in table order, reading index 0 as the id and index 1 as the date; the
     * other columns are not copied into the objects.
     */
    public List getAccidents()
    {
        List accidents = new ArrayList();
        String selectQuery = "SELECT * FROM " + TABLE_ACCIDENTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        //looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Accident accident = new Accident();
                accident.setId(Long.parseLong(cursor.getString(0)));
                accident.setDate(cursor.getString(1));
                accidents.add(accident);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return accidents;
    }

    /**
     * Rewrites the contact columns and accident link of the row whose id came from getWitnesses.
     * The otherDriver flag is not in the values, so the row stays a witness.
     */
    public void updateWitness(Witness witness)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, witness.getName());
        values.put(KEY_ADDRESS, witness.getAddress());
        values.put(KEY_PHONE, witness.getPhone());
        values.put(KEY_EMAIL, witness.getEmail());
        values.put(KEY_ACCIDENT_ID, witness.getAccidentId());

        db.update(TABLE_WITNESSES, values, KEY_ID + " = ?", new String[] {String.valueOf(witness.getId())});
    }

    /**
     * Same as updateWitness with the vehicle, license and insurance columns added; it matches on
     * the driver's row id, which getOtherDrivers sets.
     */
    public void updateOtherDriver(OtherDriver driver)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, driver.getName());
        values.put(KEY_ADDRESS, driver.getAddress());
        values.put(KEY_PHONE, driver.getPhone());
        values.put(KEY_EMAIL, driver.getEmail());
        values.put(KEY_ACCIDENT_ID, driver.getAccidentId());
        values.put(KEY_YEAR, driver.getYear());
        values.put(KEY_MAKE, driver.getMake());
        values.put(KEY_MODEL, driver.getModel());
        values.put(KEY_LICENSE_NUMBER, driver.getLicenseNumber());
        values.put(KEY_LICENSE_PLATE, driver.getLicensePlate());
        values.put(KEY_INSURANCE_NAME, driver.getInsuranceName());
        values.put(KEY_POLICY_NUMBER, driver.getPolicyNumber());
        values.put(KEY_INSURANCE_PHONE, driver.getInsurancePhone());

        db.update(TABLE_WITNESSES, values, KEY_ID + " = ?", new String[] { String.valueOf(driver.getId()) });
    }

    /**
     * Writes the police columns into the accident row named by the object's accident id; an id
     * with no row changes nothing.
     */
    public void updatePoliceInfo(PoliceInfo info)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_POLICE_DEPT, info.getDepartment());
        values.put(KEY_OFFICER_NAME, info.getOfficerName());
        values.put(KEY_BADGE_NUMBER, info.getBadgeNumber());
        values.put(KEY_REPORT_NUMBER, info.getReportNum());

        db.update(TABLE_ACCIDENTS, values, KEY_ID + " = ?", new String[]{String.valueOf(info.getAccidentId())});
    }

    /**
     * Writes the company and phone into the ambulance columns of the matching accident row.
     */
    public void updateAmbulance(Ambulance ambulance)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_AMBULANCE_NAME, ambulance.getCompany());
        values.put(KEY_AMBULANCE_PHONE, ambulance.getPhone());

        db.update(TABLE_ACCIDENTS, values, KEY_ID + " = ?", new String[]{String.valueOf(ambulance.getAccidentId())});
    }

    /**
     * Writes the name and phone into the fire department columns of the matching accident row.
     */
    public void updateFireDepartment(FireDepartment fire)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FIRE_DEPT, fire.getName());
        values.put(KEY_FIRE_DEPT_PHONE, fire.getPhone());

        db.update(TABLE_ACCIDENTS, values, KEY_ID + " = ?", new String[]{String.valueOf(fire.getAccidentId())});
    }
}
