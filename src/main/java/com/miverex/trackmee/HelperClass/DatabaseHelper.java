/*
 * Keeps a local SQLite table of bus tracking rows (school, bus, device, GPS validity, movement,
 * power, signal and panic values), each stored as text under an autoincrement integer id. The
 * helper creates the table on first open and, when DATABASE_VERSION rises, drops and recreates it,
 * so a schema change discards the stored rows. Writes go through ContentValues keyed by the column
 * constants, and reads build StudentModel objects from cursor columns looked up by name, so
 * neither side depends on column order in the create statement. Each method opens the database
 * itself through getWritableDatabase or getReadableDatabase, so callers only need to construct the
 * helper first.
 */
package com.miverex.trackmee.HelperClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag for the SELECT statements that the read methods print before running them.
     */
    public static final String TAG = DatabaseHelper.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 2;

    // Database Name
    public static final String DATABASE_NAME = "student_database";

    // Table Names
    private static final String TABLE_STUDENTS = "students";

    // Column names
    private static final String KEY_ID = "id";
    /**
     * These constants are shared by the create statement, the ContentValues writes and the cursor
     * reads. A renamed constant changes all three, but an existing database file keeps the old
     * column name until the version is raised.
     */
    private static final String KEY_PROFILE_ID = "school_profile_id";
    private static final String KEY_SCHOOL_NAME = "school_name";
    private static final String KEY_BUS_ID = "bus_id";
    private static final String KEY_BUS_NO = "bus_no";
    private static final String KEY_DEVICE_ID = "bus_device_id";
    private static final String KEY_DAY_TIME = "on_day_time";
    private static final String KEY_VALDI_DATA = "gps_valid_data";
    private static final String KEY_MOMENT_STATUS = "vehicle_movement_status";
    private static final String KEY_STATUS = "power_status";
    private static final String KEY_SIGNAL_STRENGTH = "gsm_signal_strength";
    private static final String KEY_PANIC_STATUS = "panic_status";

    /**
     * Holds the type plus a trailing comma, so it can only come before another column definition,
     * as it does for panic_status in the create statement.
     */
    private static final String TEXT_QUERY = " TEXT,";

    // Table Create Statements


    private static final String CREATE_TABLE_STUDENTS = "CREATE TABLE "
            + TABLE_STUDENTS + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_PROFILE_ID
            + " TEXT," + KEY_SCHOOL_NAME + " TEXT,"
            + KEY_BUS_ID + " TEXT," + KEY_BUS_NO + " TEXT,"
            + KEY_DEVICE_ID + " TEXT," + KEY_DAY_TIME + " TEXT,"
            + KEY_VALDI_DATA + " TEXT," + KEY_MOMENT_STATUS + " TEXT,"
            + KEY_STATUS + " TEXT,"
            + KEY_PANIC_STATUS + TEXT_QUERY
            + KEY_SIGNAL_STRENGTH + " TEXT"
            + " );";


    /**
     * Only registers the name and version. The file is opened, and onCreate or onUpgrade run, on
     * the first getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    /**
     * Runs once, when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_STUDENTS);
    }

    /**
     * Ignores both version numbers: any upgrade drops the table with all its rows and rebuilds it
     * from the current create statement.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENTS);
        // create new tables
        onCreate(db);
    }

    /**
     * Deletes every row but keeps the table. Because id uses AUTOINCREMENT, SQLite does not reuse
     * old ids, so after rows 1 to 3 are deleted the next insert still gets id 4.
     */
    public void dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_STUDENTS, null, null);
    }

    /**
     * Copies every model field except id into the new row; SQLite assigns the id.
     */
    public long addStudentDetail(StudentModel student_model) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PROFILE_ID, student_model.school_profile_id);
        values.put(KEY_SCHOOL_NAME, student_model.school_name);

        values.put(KEY_BUS_ID, student_model.bus_id);
        values.put(KEY_BUS_NO, student_model.bus_no);
        values.put(KEY_DEVICE_ID, student_model.bus_device_id);
        values.put(KEY_DAY_TIME, student_model.on_day_time);
        values.put(KEY_VALDI_DATA, student_model.gps_valid_data);
        values.put(KEY_MOMENT_STATUS, student_model.vehicle_movement_status);
        values.put(KEY_STATUS, student_model.power_status);
        values.put(KEY_SIGNAL_STRENGTH, student_model.gsm_signal_strength);
        values.put(KEY_PANIC_STATUS, student_model.panic_status);



        // insert row
        long id = db.insert(TABLE_STUDENTS, null, values);

        // The new row id, or -1 when SQLiteDatabase.insert fails.
        return id;
    }


    public boolean UpdateManually(String id, String image) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);

        // updating row
        db.update(TABLE_STUDENTS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});

        return true;

    }


    /**
     * The id is passed as a bound argument; an id with no matching row deletes nothing.
     */
    public void deleteEntry(long Id) {
        SQLiteDatabase Db = this.getWritableDatabase();
        Db.delete(TABLE_STUDENTS, KEY_ID + " = ?",
                new String[]{String.valueOf(Id)});
    }

    /**
     * The id must exist. With no matching row, the cursor stays before the first row and the
     * getInt and getString calls below throw.
     */
    public StudentModel getStudent(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // id is the primary key, so this query matches at most one row.
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENTS + " WHERE "
                + KEY_ID + " = " + id;

        Log.d(TAG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();

        StudentModel student_model = new StudentModel();


        // Columns are found by name with getColumnIndex, so the mapping does not depend on the
        // column order in the table.
        student_model.id = c.getInt(c.getColumnIndex(KEY_ID));
        student_model.school_profile_id = (c.getString(c.getColumnIndex(KEY_PROFILE_ID)));
        student_model.school_name = (c.getString(c.getColumnIndex(KEY_SCHOOL_NAME)));
        student_model.bus_id = (c.getString(c.getColumnIndex(KEY_BUS_ID)));
        student_model.bus_no = (c.getString(c.getColumnIndex(KEY_BUS_NO)));
        student_model.bus_device_id = (c.getString(c.getColumnIndex(KEY_DEVICE_ID)));
        student_model.on_day_time = (c.getString(c.getColumnIndex(KEY_DAY_TIME)));
        student_model.gps_valid_data = (c.getString(c.getColumnIndex(KEY_VALDI_DATA)));
        student_model.vehicle_movement_status = (c.getString(c.getColumnIndex(KEY_MOMENT_STATUS)));
        student_model.power_status = (c.getString(c.getColumnIndex(KEY_STATUS)));
        student_model.gsm_signal_strength = (c.getString(c.getColumnIndex(KEY_SIGNAL_STRENGTH)));
        student_model.panic_status = (c.getString(c.getColumnIndex(KEY_PANIC_STATUS)));

        // The model keeps only the extracted values, so the cursor can be closed before returning.
        c.close();

        return student_model;
    }




    /**
     * Returns every row, highest id first. After WHERE, the constant 5 is a non-zero value that
     * SQLite treats as true for each row, so the result is the same as getAllStudentsList.
     */
    public List<StudentModel> getAllStudentsListCircular() {
        List<StudentModel> students_list = new ArrayList<StudentModel>();
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENTS + " WHERE " + 5
                + " ORDER BY " + KEY_ID + " DESC";
        Log.d(TAG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the method returns an empty list rather
        // than null.
        if (c.moveToFirst()) {
            do {
                StudentModel student_model = new StudentModel();

                student_model.id = c.getInt(c.getColumnIndex(KEY_ID));
                student_model.school_profile_id = c.getString(c.getColumnIndex(KEY_PROFILE_ID));
                student_model.school_name = c.getString(c.getColumnIndex(KEY_SCHOOL_NAME));
                student_model.bus_id = c.getString(c.getColumnIndex(KEY_BUS_ID));
                student_model.bus_no = c.getString(c.getColumnIndex(KEY_BUS_NO));
                student_model.bus_device_id = c.getString(c.getColumnIndex(KEY_DEVICE_ID));
                student_model.on_day_time = c.getString(c.getColumnIndex(KEY_DAY_TIME));
                student_model.gps_valid_data = c.getString(c.getColumnIndex(KEY_VALDI_DATA));
                student_model.vehicle_movement_status = c.getString(c.getColumnIndex(KEY_MOMENT_STATUS));
                student_model.power_status = c.getString(c.getColumnIndex(KEY_STATUS));
                student_model.gsm_signal_strength = c.getString(c.getColumnIndex(KEY_SIGNAL_STRENGTH));
                student_model.panic_status = c.getString(c.getColumnIndex(KEY_PANIC_STATUS));


                students_list.add(student_model);
            } while (c.moveToNext());
        }
        c.close();

        return students_list;


    }

    /**
     * Loads every row into a new list ordered by id descending, so the most recently inserted row
     * is at index 0; for example, ids 1, 2, 3 come back as 3, 2, 1.
     */
    public List<StudentModel> getAllStudentsList() {
        List<StudentModel> todos = new ArrayList<StudentModel>();
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENTS + " ORDER BY "
                + KEY_ID + " DESC";

        Log.d(TAG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                StudentModel student_model = new StudentModel();

                student_model.id = c.getInt(c.getColumnIndex(KEY_ID));
                student_model.school_profile_id = c.getString(c.getColumnIndex(KEY_PROFILE_ID));
                student_model.school_name = c.getString(c.getColumnIndex(KEY_SCHOOL_NAME));
                student_model.bus_id = c.getString(c.getColumnIndex(KEY_BUS_ID));
                student_model.bus_no = c.getString(c.getColumnIndex(KEY_BUS_NO));
                student_model.bus_device_id = c.getString(c.getColumnIndex(KEY_DEVICE_ID));
                student_model.on_day_time = c.getString(c.getColumnIndex(KEY_DAY_TIME));
                student_model.gps_valid_data = c.getString(c.getColumnIndex(KEY_VALDI_DATA));
                student_model.vehicle_movement_status = c.getString(c.getColumnIndex(KEY_MOMENT_STATUS));
                student_model.power_status = c.getString(c.getColumnIndex(KEY_STATUS));
                student_model.gsm_signal_strength = c.getString(c.getColumnIndex(KEY_SIGNAL_STRENGTH));
                student_model.panic_status = c.getString(c.getColumnIndex(KEY_PANIC_STATUS));



                // adding to list
                todos.add(student_model);
            } while (c.moveToNext());
        }
        c.close();

        return todos;
    }
}
