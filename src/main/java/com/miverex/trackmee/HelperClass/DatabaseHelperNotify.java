/*
 * Stores notifications in a local SQLite database with two tables: one for notification rows
 * (title, type, dates, time, message, image and an image string) and one for calendar date and
 * status rows. Both tables are created together on first open, and dropped and recreated together
 * on a version change, so an upgrade loses the stored rows of both. The notification methods
 * convert between model_NotifyResult and the table through ContentValues and cursor lookups by
 * column name; the calendar table is only ever emptied here. Each method opens the database on its
 * own, so no call order is required.
 */
package com.miverex.trackmee.HelperClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.miverex.trackmee.Model.model_NotifyResult;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelperNotify extends SQLiteOpenHelper {

    /**
     * Log tag for the SELECT statements printed by the read methods.
     */
    public static String TAG = DatabaseHelperNotify.class.getSimpleName();
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    public static String DATABASE_NAME = "student_database_notify";
    // Table Names
    private static final String TABLE_STUDENTS = "students_notify";
    // Column names
    private static final String KEY_ID = "id";
    /**
     * KEY_DATE stores the model's date field, while KEY_DAT_DATE and KEY_DAT_TIME store
     * notifi_date and notifi_time, so three separate text columns hold date or time values.
     */
    private static final String KEY_IMAGE = "notifi_img";
    private static final String KEY_TITLE = "notifi_title";
    private static final String KEY_DATE = "notifi_datetime";
    private static final String KEY_TYPE = "notifi_type";
    private static final String KEY_DAT_DATE = "notifi_date";
    private static final String KEY_DAT_TIME = "notifi_time";
    private static final String KEY_MESSAGE = "notifi_msg";
    /**
     * Holds the model's BitmapString, the one column that UpdateManually replaces.
     */
    private static final String KEY_BITMAP_IMAGE = "bitmap_image_string";

    /**
     * Column names of the calendar table. CAL_KEY_ID has the same text as KEY_ID but belongs to
     * the other table.
     */
    private static final String CAL_KEY_ID = "id";
    private static final String CAL_DATE = "date";
    private static final String CAL_STATUS = "status";
    // Table Create Statements

    private static final String CREATE_TABLE_STUDENTS = "CREATE TABLE "
            + TABLE_STUDENTS + "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_DAT_DATE
            + " TEXT," + KEY_IMAGE + " TEXT,"
            + KEY_BITMAP_IMAGE + " TEXT,"
            + KEY_DAT_TIME + " TEXT,"
            + KEY_TYPE + " TEXT,"
            + KEY_TITLE + " TEXT,"
            + KEY_DATE + " TEXT,"
            + KEY_MESSAGE + " TEXT"
            + " );";


    private static final String TABLE_CALENDER = "calendar_details";

    private static final String CREATE_TABLE_CALENDAR = "CREATE TABLE "
            + TABLE_CALENDER + " (" + CAL_KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + CAL_DATE
            + " TEXT," + CAL_STATUS + " TEXT"
            + " );";


    /**
     * Opens nothing yet; the file is created or upgraded on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public DatabaseHelperNotify(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Both tables are created in the same call, so a new database file always has both.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_CALENDAR);
        db.execSQL(CREATE_TABLE_STUDENTS);
    }

    /**
     * Drops both tables whatever the version numbers are, then recreates them, which erases all
     * notification and calendar rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STUDENTS);
        // The calendar table must be dropped too, because onCreate issues CREATE TABLE without IF
        // NOT EXISTS and would fail if the table were still there.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALENDER);
        // create new tables
        onCreate(db);
    }

    /**
     * Empties only the notification table. The calendar table and the AUTOINCREMENT counter are
     * kept, so new ids continue past the highest id ever used.
     */
    public void dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_STUDENTS, null, null);
    }

    /**
     * Empties only the calendar table; the notification rows stay.
     */
    public void dropTableCalendar() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CALENDER, null, null);
    }

    /**
     * Inserts a row from every model field except id, which SQLite assigns. Returns the new row
     * id, or -1 on failure.
     */
    public long addStudentDetail(model_NotifyResult student_model) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, student_model.title);
        values.put(KEY_DATE, student_model.date);
        values.put(KEY_TYPE, student_model.type);
        values.put(KEY_DAT_DATE, student_model.notifi_date);
        values.put(KEY_DAT_TIME, student_model.notifi_time);
        values.put(KEY_MESSAGE, student_model.message);
        values.put(KEY_IMAGE, student_model.image);
        values.put(KEY_BITMAP_IMAGE, student_model.BitmapString);

        // insert row
        long id = db.insert(TABLE_STUDENTS, null, values);

        return id;
    }


    /**
     * Writes the given image string into the row with that id. The id is also put into values, but
     * it equals the id being matched, so only the image string changes. The method returns true
     * whatever number of rows was updated.
     */
    public boolean UpdateManually(String id, String image) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_BITMAP_IMAGE, image);

        // updating row
        db.update(TABLE_STUDENTS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});

        return true;

    }

    /**
     * Overwrites every data column of the row whose id equals modelNotifyResult.id. It returns the
     * number of rows changed: 1 when that id exists, 0 when it does not.
     */
    public int updateEntry(model_NotifyResult modelNotifyResult)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, modelNotifyResult.title);
        values.put(KEY_DATE, modelNotifyResult.date);
        values.put(KEY_TYPE, modelNotifyResult.type);
        values.put(KEY_DAT_TIME, modelNotifyResult.notifi_time);
        values.put(KEY_DAT_DATE, modelNotifyResult.notifi_date);
        values.put(KEY_MESSAGE, modelNotifyResult.message);
        values.put(KEY_IMAGE, modelNotifyResult.image);
        values.put(KEY_BITMAP_IMAGE, modelNotifyResult.BitmapString);
        return db.update(TABLE_STUDENTS, values, KEY_ID + " = ?",new String[] { String.valueOf(modelNotifyResult.id) });
    }




    /**
     * Uses a bound argument; an id with no matching row deletes nothing.
     */
    public void deleteEntry(long Id) {
        SQLiteDatabase Db = this.getWritableDatabase();
        Db.delete(TABLE_STUDENTS, KEY_ID + " = ?",
                new String[]{String.valueOf(Id)});
    }

    /**
     * The id must exist. With no matching row, the cursor stays before the first row and the
     * column reads below throw.
     */
    public model_NotifyResult getStudent(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_STUDENTS + " WHERE "
                + KEY_ID + " = " + id;

        Log.d(TAG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null)
            c.moveToFirst();

        model_NotifyResult student_model = new model_NotifyResult();


        // Columns are read by name, so the mapping does not depend on the column order in the
        // create statement.
        student_model.id = c.getInt(c.getColumnIndex(KEY_ID));
        student_model.title = (c.getString(c.getColumnIndex(KEY_TITLE)));
        student_model.type = (c.getString(c.getColumnIndex(KEY_TYPE)));
        student_model.notifi_time = (c.getString(c.getColumnIndex(KEY_DAT_TIME)));
        student_model.notifi_date = (c.getString(c.getColumnIndex(KEY_DAT_DATE)));
        student_model.date = (c.getString(c.getColumnIndex(KEY_DATE)));
        student_model.message = (c.getString(c.getColumnIndex(KEY_MESSAGE)));
        student_model.image = (c.getString(c.getColumnIndex(KEY_IMAGE)));
        student_model.BitmapString = (c.getString(c.getColumnIndex(KEY_BITMAP_IMAGE)));

        c.close();

        return student_model;
    }




    /**
     * Returns every notification, highest id first. The constant 5 after WHERE is non-zero, so
     * SQLite treats it as true for each row, and the result equals getAllStudentsList.
     */
    public List<model_NotifyResult> getAllStudentsListCircular() {
        List<model_NotifyResult> students_list = new ArrayList<model_NotifyResult>();
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENTS + " WHERE " + 5
                + " ORDER BY " + KEY_ID + " DESC";
        Log.d(TAG, selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // An empty table makes moveToFirst return false, so the list is returned empty.
        if (c.moveToFirst()) {
            do {
                model_NotifyResult student_model = new model_NotifyResult();


                student_model.id = c.getInt(c.getColumnIndex(KEY_ID));
                student_model.title = c.getString(c.getColumnIndex(KEY_TITLE));
                student_model.date = c.getString(c.getColumnIndex(KEY_DATE));
                student_model.type = c.getString(c.getColumnIndex(KEY_TYPE));
                student_model.notifi_date = c.getString(c.getColumnIndex(KEY_DAT_DATE));
                student_model.notifi_time = c.getString(c.getColumnIndex(KEY_DAT_TIME));
                student_model.message = c.getString(c.getColumnIndex(KEY_MESSAGE));
                student_model.image = c.getString(c.getColumnIndex(KEY_IMAGE));
                student_model.BitmapString = c.getString(c.getColumnIndex(KEY_BITMAP_IMAGE));

                students_list.add(student_model);
            } while (c.moveToNext());
        }
        c.close();

        return students_list;

    }

    /**
     * Builds a new list with the newest notification at index 0; for example, ids 4, 7, 9 come
     * back as 9, 7, 4.
     */
    public List<model_NotifyResult> getAllStudentsList() {
        List<model_NotifyResult> todos = new ArrayList<model_NotifyResult>();
        String selectQuery = "SELECT  * FROM " + TABLE_STUDENTS + " ORDER BY "
                + KEY_ID + " DESC";

        Log.d(TAG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                model_NotifyResult student_model = new model_NotifyResult();


                student_model.id = c.getInt(c.getColumnIndex(KEY_ID));
                student_model.title = c.getString(c.getColumnIndex(KEY_TITLE));
                student_model.date = c.getString(c.getColumnIndex(KEY_DATE));
                student_model.type = c.getString(c.getColumnIndex(KEY_TYPE));
                student_model.notifi_date = c.getString(c.getColumnIndex(KEY_DAT_DATE));
                student_model.notifi_time = c.getString(c.getColumnIndex(KEY_DAT_TIME));
                student_model.message = c.getString(c.getColumnIndex(KEY_MESSAGE));
                student_model.image = c.getString(c.getColumnIndex(KEY_IMAGE));
                student_model.BitmapString = c.getString(c.getColumnIndex(KEY_BITMAP_IMAGE));

                // adding to list
                todos.add(student_model);
            } while (c.moveToNext());
        }
        // The cursor is closed once all rows have been copied into models.
        c.close();

        return todos;
    }

}
