/*
 * Stores accelerometer control settings as rows of one SQLite table and converts each row to and
 * from a SqlSettings object. onCreate builds the table with an id column and 15 settings columns,
 * and onUpgrade drops the table and rebuilds it through onCreate, so every stored row is lost on a
 * version change. Each access method opens the database through the helper, runs one query or
 * change, and closes the database before it returns. The readers map columns to setters by
 * position 0 to 15, so the CREATE statement, the colums array and the setter calls must all keep
 * the same column order.
 */
package arduino.ble.co.andi.blearduinocar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties the database file name, table name, column names and schema version together; callers build
 * it with a Context and then call the access methods in any order.
 */
public class SqlSettingsHandler extends SQLiteOpenHelper {

    // Database
    private static final int DATABASE_VERSION = 1;

    /**
     * File name passed to SQLiteOpenHelper; changing it makes the helper open a different, empty
     * database file.
     */
    private static final String DATABASE_NAME = "userAccelSettings";

    private static final String TABLE_ACCEL_SETTINGS = "accelSettings";

    // Table Columns names
    private static final String KEY_ID = "id";
    /**
     * The three flag columns are created as TINYINT, and the readers parse them back with
     * Byte.parseByte.
     */
    private static final String KEY_HOLDING = "holding";
    private static final String KEY_DYNAMIC_VELOCITY = "dynamicVelocity";
    private static final String KEY_DATA_STREAM = "dataStream";
    /**
     * Columns 4 to 9 are the UP group and columns 10 to 15 are the USER group; each group holds a
     * max and a min for FWD and BAK, and only a min for LFT and RGT.
     */
    private static final String KEY_ACCEL_FWD_MAX_UP = "accelFwdMaxUP";
    private static final String KEY_ACCEL_FWD_MIN_UP = "accelFwdMinUP";
    private static final String KEY_ACCEL_BAK_MAX_UP = "accelBakMaxUP";
    private static final String KEY_ACCEL_BAK_MIN_UP = "accelBakMinUP";
    private static final String KEY_ACCEL_LFT_MIN_UP = "accelLftMinUP";
    private static final String KEY_ACCEL_RGT_MIN_UP = "accelRgtMinUP";
    private static final String KEY_ACCEL_FWD_MAX_USER = "accelFwdMaxUSER";
    private static final String KEY_ACCEL_FWD_MIN_USER = "accelFwdMinUSER";
    private static final String KEY_ACCEL_BAK_MAX_USER = "accelBakMaxUSER";
    private static final String KEY_ACCEL_BAK_MIN_USER = "accelBakMinUSER";
    private static final String KEY_ACCEL_LFT_MIN_USER = "accelLftMinUSER";
    private static final String KEY_ACCEL_RGT_MIN_USER = "accelRgtMinUSER";


    /**
     * Projection used by getSettingsById; its order matches the CREATE statement, so index 0 is id
     * and index 15 is accelRgtMinUSER, which the positional reads depend on.
     */
    String colums[] = {KEY_ID, KEY_HOLDING, KEY_DYNAMIC_VELOCITY, KEY_DATA_STREAM,
            KEY_ACCEL_FWD_MAX_UP, KEY_ACCEL_FWD_MIN_UP, KEY_ACCEL_BAK_MAX_UP, KEY_ACCEL_BAK_MIN_UP,
            KEY_ACCEL_LFT_MIN_UP, KEY_ACCEL_RGT_MIN_UP, KEY_ACCEL_FWD_MAX_USER, KEY_ACCEL_FWD_MIN_USER,
            KEY_ACCEL_BAK_MAX_USER, KEY_ACCEL_BAK_MIN_USER, KEY_ACCEL_LFT_MIN_USER, KEY_ACCEL_RGT_MIN_USER};






    /**
     * Passes a null CursorFactory, so the default cursor is used; the database itself is not
     * opened until a get*Database call.
     */
    public SqlSettingsHandler(Context context) {
        super(context, DATABASE_NAME,null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLite gives TINYINT integer affinity and FLOAT(24) real affinity; because id is INTEGER
        // PRIMARY KEY, SQLite fills it in when addSettings leaves it out.
        String CREATE_ACCEL_SETTINGS_TABLE = "CREATE TABLE " + TABLE_ACCEL_SETTINGS
                + "(" + KEY_ID
                + " INTEGER PRIMARY KEY,"
                + KEY_HOLDING + " TINYINT,"
                + KEY_DYNAMIC_VELOCITY + " TINYINT,"
                + KEY_DATA_STREAM + " TINYINT,"
                + KEY_ACCEL_FWD_MAX_UP + " FLOAT(24),"
                + KEY_ACCEL_FWD_MIN_UP + " FLOAT(24),"
                + KEY_ACCEL_BAK_MAX_UP + " FLOAT(24),"
                + KEY_ACCEL_BAK_MIN_UP + " FLOAT(24),"
                + KEY_ACCEL_LFT_MIN_UP + " FLOAT(24),"
                + KEY_ACCEL_RGT_MIN_UP + " FLOAT(24),"
                + KEY_ACCEL_FWD_MAX_USER + " FLOAT(24),"
                + KEY_ACCEL_FWD_MIN_USER + " FLOAT(24),"
                + KEY_ACCEL_BAK_MAX_USER + " FLOAT(24),"
                + KEY_ACCEL_BAK_MIN_USER + " FLOAT(24),"
                + KEY_ACCEL_LFT_MIN_USER + " FLOAT(24),"
                + KEY_ACCEL_RGT_MIN_USER + " FLOAT(24)" + ");";
        db.execSQL(CREATE_ACCEL_SETTINGS_TABLE);
    }

    /**
     * Runs when DATABASE_VERSION is higher than the version stored in the database file;
     * oldVersion and newVersion are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if exist
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_ACCEL_SETTINGS);
        // Rebuilding through onCreate keeps the schema defined in one place.
        onCreate(db);
    }






    public int getSettingsCount() {
        // The count comes from fetching every row and reading the cursor's row count, so the cost
        // grows with the size of the table; an empty table gives 0.
        String countQuery = "SELECT * FROM " + TABLE_ACCEL_SETTINGS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Returns one SqlSettings per row, in the order SQLite returns them.
     */
    public List<SqlSettings> getAllSettings() {
        List<SqlSettings> settingsList = new ArrayList<SqlSettings>();
        String selectAllQuery = "SELECT * FROM " + TABLE_ACCEL_SETTINGS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectAllQuery, null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned; the do-while reads the current row before it advances, so the first row is
        // included.
        if(cursor.moveToFirst()){
            do {

                SqlSettings settings = new SqlSettings();

                // Get element values
                settings.setID(Integer.parseInt(cursor.getString(0)));
                // Each value is read as text and then parsed; a NULL column gives a null string,
                // and the parse call would throw on it.
                settings.setHolding(Byte.parseByte(cursor.getString(1)));
                settings.setDynamicVelocity(Byte.parseByte(cursor.getString(2)));
                settings.setDataStream(Byte.parseByte(cursor.getString(3)));

                // A stored 1.5, for example, comes back as the text "1.5" and parses to 1.5f.
                settings.setAccelFwdMaxUP(Float.parseFloat(cursor.getString(4)));
                settings.setAccelFwdMinUP(Float.parseFloat(cursor.getString(5)));
                settings.setAccelBakMaxUP(Float.parseFloat(cursor.getString(6)));
                settings.setAccelBakMinUP(Float.parseFloat(cursor.getString(7)));
                settings.setAccelLftMinUP(Float.parseFloat(cursor.getString(8)));
                settings.setAccelRgtMinUP(Float.parseFloat(cursor.getString(9)));

                settings.setAccelFwdMaxUSER(Float.parseFloat(cursor.getString(10)));
                settings.setAccelFwdMinUSER(Float.parseFloat(cursor.getString(11)));
                settings.setAccelBakMaxUSER(Float.parseFloat(cursor.getString(12)));
                settings.setAccelBakMinUSER(Float.parseFloat(cursor.getString(13)));
                settings.setAccelLftMinUSER(Float.parseFloat(cursor.getString(14)));
                settings.setAccelRgtMinUSER(Float.parseFloat(cursor.getString(15)));

                // Adding settings to list
                settingsList.add(settings);

            } while(cursor.moveToNext());
        }

        //Close cursor and db
        cursor.close();
        // Closing here means the next get*Database call opens the database again.
        db.close();
        // return list
        return settingsList;
    }


    /**
     * Package-private; it inserts a new row without an id, so SQLite assigns the next rowid (1 for
     * the first row in an empty table). The row id or -1 returned by insert is not used.
     */
    void addSettings(SqlSettings settings){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
            // Keys come from the column constants, so each ContentValues entry names a real column
            // in the schema.
            values.put(KEY_HOLDING, settings.getHolding());
            values.put(KEY_DYNAMIC_VELOCITY, settings.getDynamicVelocity());
            values.put(KEY_DATA_STREAM, settings.getDataStream());

            values.put(KEY_ACCEL_FWD_MAX_UP, settings.getAccelFwdMaxUP());
            values.put(KEY_ACCEL_FWD_MIN_UP, settings.getAccelFwdMinUP());
            values.put(KEY_ACCEL_BAK_MAX_UP, settings.getAccelBakMaxUP());
            values.put(KEY_ACCEL_BAK_MIN_UP, settings.getAccelBakMinUP());
            values.put(KEY_ACCEL_LFT_MIN_UP, settings.getAccelLftMinUP());
            values.put(KEY_ACCEL_RGT_MIN_UP, settings.getAccelRgtMinUP());

            values.put(KEY_ACCEL_FWD_MAX_USER, settings.getAccelFwdMaxUSER());
            values.put(KEY_ACCEL_FWD_MIN_USER, settings.getAccelFwdMinUSER());
            values.put(KEY_ACCEL_BAK_MAX_USER, settings.getAccelBakMaxUSER());
            values.put(KEY_ACCEL_BAK_MIN_USER, settings.getAccelBakMinUSER());
            values.put(KEY_ACCEL_LFT_MIN_USER, settings.getAccelLftMinUSER());
            values.put(KEY_ACCEL_RGT_MIN_USER, settings.getAccelRgtMinUSER());

            // Inserting Row
            db.insert(TABLE_ACCEL_SETTINGS, null, values);
            db.close(); // Closing db connection
    }


    /**
     * Looks up one row by primary key; the id is passed as a bound "?" argument in text form
     * rather than joined into the SQL string.
     */
    public SqlSettings getSettingsById(int id) {
        SqlSettings settings = new SqlSettings();
        SQLiteDatabase db = this.getReadableDatabase();
        //cursor point to a location in your results
        Cursor cursor = db.query(TABLE_ACCEL_SETTINGS, colums, KEY_ID + " = ?", new String[] {String.valueOf(id)}, null, null, null, null);

        // moveToFirst positions the cursor on the matching row, and the reads below take their
        // values from that row.
        if(cursor != null){
            cursor.moveToFirst();
        }

        // Get element values
        settings.setID(Integer.parseInt(cursor.getString(0)));
        // Uses the same positional column-to-setter mapping as getAllSettings.
        settings.setHolding(Byte.parseByte(cursor.getString(1)));
        settings.setDynamicVelocity(Byte.parseByte(cursor.getString(2)));
        settings.setDataStream(Byte.parseByte(cursor.getString(3)));

        settings.setAccelFwdMaxUP(Float.parseFloat(cursor.getString(4)));
        settings.setAccelFwdMinUP(Float.parseFloat(cursor.getString(5)));
        settings.setAccelBakMaxUP(Float.parseFloat(cursor.getString(6)));
        settings.setAccelBakMinUP(Float.parseFloat(cursor.getString(7)));
        settings.setAccelLftMinUP(Float.parseFloat(cursor.getString(8)));
        settings.setAccelRgtMinUP(Float.parseFloat(cursor.getString(9)));

        settings.setAccelFwdMaxUSER(Float.parseFloat(cursor.getString(10)));
        settings.setAccelFwdMinUSER(Float.parseFloat(cursor.getString(11)));
        settings.setAccelBakMaxUSER(Float.parseFloat(cursor.getString(12)));
        settings.setAccelBakMinUSER(Float.parseFloat(cursor.getString(13)));
        settings.setAccelLftMinUSER(Float.parseFloat(cursor.getString(14)));
        settings.setAccelRgtMinUSER(Float.parseFloat(cursor.getString(15)));

        //Close cursor and db
        cursor.close();
        db.close();
        return settings;
    }

    /**
     * Overwrites all 15 non-id columns of the row whose id matches; the id column is not among the
     * values, so it stays the same, and no row changes when no id matches.
     */
    public void updateSettingsById(SqlSettings settings, int id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // create the settings table values

        values.put(KEY_HOLDING, settings.getHolding());
        // Puts the same columns in the same order as addSettings, so an update writes every field
        // that an insert writes.
        values.put(KEY_DYNAMIC_VELOCITY, settings.getDynamicVelocity());
        values.put(KEY_DATA_STREAM, settings.getDataStream());
        values.put(KEY_ACCEL_FWD_MAX_UP, settings.getAccelFwdMaxUP());
        values.put(KEY_ACCEL_FWD_MIN_UP, settings.getAccelFwdMinUP());
        values.put(KEY_ACCEL_BAK_MAX_UP, settings.getAccelBakMaxUP());
        values.put(KEY_ACCEL_BAK_MIN_UP, settings.getAccelBakMinUP());
        values.put(KEY_ACCEL_LFT_MIN_UP, settings.getAccelLftMinUP());
        values.put(KEY_ACCEL_RGT_MIN_UP, settings.getAccelRgtMinUP());

        values.put(KEY_ACCEL_FWD_MAX_USER, settings.getAccelFwdMaxUSER());
        values.put(KEY_ACCEL_FWD_MIN_USER, settings.getAccelFwdMinUSER());
        values.put(KEY_ACCEL_BAK_MAX_USER, settings.getAccelBakMaxUSER());
        values.put(KEY_ACCEL_BAK_MIN_USER, settings.getAccelBakMinUSER());
        values.put(KEY_ACCEL_LFT_MIN_USER, settings.getAccelLftMinUSER());
        values.put(KEY_ACCEL_RGT_MIN_USER, settings.getAccelRgtMinUSER());

        // updating row
        db.update(TABLE_ACCEL_SETTINGS, values, KEY_ID + " = ?", new String[] {String.valueOf(id)});
        db.close();
    }

    /**
     * Rows are matched on the id held by the settings object, settings.getID(); the count of
     * deleted rows returned by delete is not used.
     */
    public void deleteProfile(SqlSettings settings, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ACCEL_SETTINGS, KEY_ID + " = ?", new String[] { String.valueOf(settings.getID())});
        db.close();
    }
}
