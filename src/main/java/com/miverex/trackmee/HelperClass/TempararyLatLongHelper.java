/*
 * Buffers location points in their own SQLite database, storing latitude, longitude, bearing and
 * an extra value as text under an autoincrement id. addLatLong appends a row built from a
 * LatLongTempModel, and getLatLong returns every stored point, newest first. No method here
 * removes rows; only a version change drops and recreates the table.
 */
package com.miverex.trackmee.HelperClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miverex.trackmee.Model.LatLongTempModel;

import java.util.ArrayList;
import java.util.List;

public class TempararyLatLongHelper extends SQLiteOpenHelper {
    /**
     * File name passed to SQLiteOpenHelper in the constructor.
     */
    public static String DATABASE_NAME = "LatLong";
    private static final int DATABSE_VERSION = 1;
    public static  final String TABLE_NAME = "TableLatLong";
    /**
     * The column names are public, so other classes can refer to the same columns.
     */
    public static  final String KEY_ID = "id";
    public static  final String LAT = "lat";
    public static  final String LONG = "long";
    public static  final String BEARING = "bearing";
    public static  final String EXTRA = "extra";
    private static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+ "(" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + LAT + " TEXT,"
            + LONG + " TEXT,"
            + BEARING + " TEXT,"
            + EXTRA + " TEXT"
            + " );";
    /**
     * Registers only the name and version; the table is created on the first database open.
     */
    public TempararyLatLongHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABSE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);

    }

    /**
     * Any version change discards all buffered points before the table is rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);

    }

    /**
     * Reads the four values through the model's getters. SQLite assigns the id, and the method
     * returns it, or -1 if the insert fails.
     */
    public long addLatLong(LatLongTempModel latLongTempModel) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LAT, latLongTempModel.getmLat());
        values.put(LONG, latLongTempModel.getmLng());
        values.put(BEARING, latLongTempModel.getmBearing());
        values.put(EXTRA,latLongTempModel.getmExtra());

        // insert row
        long id = db.insert(TABLE_NAME, null, values);

       return id;
    }

    /**
     * Returns all stored points ordered by id descending, so the latest insert comes first; an
     * empty table gives an empty list.
     */
    public List<LatLongTempModel> getLatLong(long id) {
        List<LatLongTempModel> alist = new ArrayList<LatLongTempModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM "+TABLE_NAME+" ORDER BY "+KEY_ID+" DESC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor c =sqLiteDatabase.rawQuery(selectQuery,null);
        if (c.moveToFirst()){
            do {
                LatLongTempModel mLL = new LatLongTempModel();
                // Fields are assigned directly on the model rather than through setters.
                mLL.mId = c.getInt(c.getColumnIndex(KEY_ID));
                mLL.mLat = c.getString(c.getColumnIndex(LAT));
                mLL.mLng = c.getString(c.getColumnIndex(LONG));
                mLL.mBearing = c.getString(c.getColumnIndex(BEARING));
                mLL.mExtra = c.getString(c.getColumnIndex(EXTRA));
                alist.add(mLL);
            }while (c.moveToNext());
        }
        c.close();
        return alist;
    }


}
