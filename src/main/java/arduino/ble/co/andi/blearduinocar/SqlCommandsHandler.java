/*
 * Stores sets of car control commands in a local SQLite table through Android's SQLiteOpenHelper,
 * one row per set, with an integer id and 29 text columns. onCreate builds the table the first
 * time the database is opened, and onUpgrade drops and rebuilds it. The count, read, insert,
 * update and delete methods then move whole SqlCommands objects in and out of that table. Both
 * readers map columns to setters by position, so the column order in onCreate, the colums array
 * and the index sequence in the readers must stay the same. Each count, read and write method
 * opens the database through the helper and closes it before returning.
 */
package arduino.ble.co.andi.blearduinocar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SqlCommandsHandler extends SQLiteOpenHelper {
	 
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "userControlCommands";
    // Commands table name
    private static final String TABLE_CONTROL_COMMANDS = "controlCommands";
    // Commands table columns names
    private static final String KEY_ID = "id";
    /**
     * Each constant is both the SQL column name and the ContentValues key. onCreate runs only when
     * the file is first created, so renaming a column leaves an existing database with the old
     * name unless the version is raised.
     */
    private static final String KEY_CMD_FORWARD = "cmdForward";
	private static final String KEY_CMD_BACK = "cmdBack";
	private static final String KEY_CMD_LEFT = "cmdLeft";
	private static final String KEY_CMD_RIGHT = "cmdRight";
	private static final String KEY_CMD_FORWARD_LEFT = "cmdForwardLeft";
	private static final String KEY_CMD_FORWARD_RIGHT = "cmdForwardRight";
	private static final String KEY_CMD_BACK_LEFT = "cmdBackLeft";
	private static final String KEY_CMD_BACK_RIGHT = "cmdBackRight";
	private static final String KEY_CMD_STOP = "cmdStop";	
	private static final String KEY_CMD_FRONT_LIGHTS_ON = "cmdFrontLightsOn";
	private static final String KEY_CMD_FRONT_LIGHTS_OFF = "cmdFrontLightsOff";
	private static final String KEY_CMD_BACK_LIGHTS_ON = "cmdBackLightsOn";
	private static final String KEY_CMD_BACK_LIGHTS_OFF = "cmdBackLightsOff";
	private static final String KEY_CMD_HORN_ON = "cmdHornOn";
	private static final String KEY_CMD_HORN_OFF = "cmdHornOff";
	private static final String KEY_CMD_EXTRA_ON = "cmdExtraOn";
	private static final String KEY_CMD_EXTRA_OFF = "cmdExtraOff";
	private static final String KEY_CMD_SPEED_0 = "cmdSpeed0";
	private static final String KEY_CMD_SPEED_10 = "cmdSpeed10";
	private static final String KEY_CMD_SPEED_20 = "cmdSpeed20";
	private static final String KEY_CMD_SPEED_30 = "cmdSpeed30";
	private static final String KEY_CMD_SPEED_40 = "cmdSpeed40";
	private static final String KEY_CMD_SPEED_50 = "cmdSpeed50";
	private static final String KEY_CMD_SPEED_60 = "cmdSpeed60";
	private static final String KEY_CMD_SPEED_70 = "cmdSpeed70";
	private static final String KEY_CMD_SPEED_80 = "cmdSpeed80";
	private static final String KEY_CMD_SPEED_90 = "cmdSpeed90";
	private static final String KEY_CMD_SPEED_100 = "cmdSpeed100";
	private static final String KEY_CMD_STOP_ALL = "cmdStopAll";

	/**
	 * Projection used by getCommandsById: 30 names, the id first and then the 29 commands, so
	 * cursor index k holds colums[k]; for example, index 9 is cmdStop and index 29 is cmdStopAll.
	 */
	String colums[] = {KEY_ID, KEY_CMD_FORWARD, KEY_CMD_BACK, KEY_CMD_LEFT, KEY_CMD_RIGHT, KEY_CMD_FORWARD_LEFT,
						KEY_CMD_FORWARD_RIGHT, KEY_CMD_BACK_LEFT, KEY_CMD_BACK_RIGHT, KEY_CMD_STOP,  KEY_CMD_FRONT_LIGHTS_ON,
						KEY_CMD_FRONT_LIGHTS_OFF, KEY_CMD_BACK_LIGHTS_ON, KEY_CMD_BACK_LIGHTS_OFF, KEY_CMD_HORN_ON,
						KEY_CMD_HORN_OFF, KEY_CMD_EXTRA_ON, KEY_CMD_EXTRA_OFF, KEY_CMD_SPEED_0, KEY_CMD_SPEED_10,
						KEY_CMD_SPEED_20, KEY_CMD_SPEED_30, KEY_CMD_SPEED_40, KEY_CMD_SPEED_50, KEY_CMD_SPEED_60,
						KEY_CMD_SPEED_70, KEY_CMD_SPEED_80, KEY_CMD_SPEED_90, KEY_CMD_SPEED_100, KEY_CMD_STOP_ALL};

	/**
	 * Only records the name and version, with a null factory so the default cursor type is used.
	 * Nothing is opened until the first getReadableDatabase or getWritableDatabase call, and that
	 * is when onCreate or onUpgrade runs.
	 */
	public SqlCommandsHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
  
    /**
     * Called by the helper once, when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the length in VARCHAR(1). The declared type only gives the
        // column TEXT affinity, so a value longer than one character is stored as given.
        String CREATE_CONTROL_COMMANDS_TABLE = "CREATE TABLE " + TABLE_CONTROL_COMMANDS + "(" + KEY_ID + " INTEGER PRIMARY KEY," +
			                                                                                     KEY_CMD_FORWARD + " VARCHAR(1)," +
			                                                                                     KEY_CMD_BACK + " VARCHAR(1)," +
			                                                                                     KEY_CMD_LEFT + " VARCHAR(1)," +
			                                                                                     KEY_CMD_RIGHT + " VARCHAR(1)," +
			                                                                                     KEY_CMD_FORWARD_LEFT + " VARCHAR(1)," +
	                                                                                             KEY_CMD_FORWARD_RIGHT + " VARCHAR(1)," +
	                                                                                             KEY_CMD_BACK_LEFT + " VARCHAR(1)," +
	                                                                                             KEY_CMD_BACK_RIGHT + " VARCHAR(1)," +
	                                                                                             KEY_CMD_STOP + " VARCHAR(1)," +
	                                                                                             KEY_CMD_FRONT_LIGHTS_ON + " VARCHAR(1)," +
	                                                                                             KEY_CMD_FRONT_LIGHTS_OFF + " VARCHAR(1)," +
	                                                                                             KEY_CMD_BACK_LIGHTS_ON + " VARCHAR(1)," +
	                                                                                             KEY_CMD_BACK_LIGHTS_OFF + " VARCHAR(1)," +
	                                                                                             KEY_CMD_HORN_ON + " VARCHAR(1)," +
	                                                                                             KEY_CMD_HORN_OFF + " VARCHAR(1)," +
	                                                                                             KEY_CMD_EXTRA_ON + " VARCHAR(1)," +
	                                                                                             KEY_CMD_EXTRA_OFF + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_0 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_10 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_20 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_30 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_40 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_50 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_60 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_70 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_80 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_90 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_SPEED_100 + " VARCHAR(1)," +
	                                                                                             KEY_CMD_STOP_ALL + " VARCHAR(1)" + ")";
        db.execSQL(CREATE_CONTROL_COMMANDS_TABLE);
    }
  
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are ignored: every stored command set is dropped, and the table is
        // then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTROL_COMMANDS);
        onCreate(db);
    }

	/**
	 * Counts rows by running a full SELECT and taking the cursor's row count, so an empty table
	 * gives 0; the cursor is closed before the database.
	 */
	public int getCommandsCount() {
		int commandslistcont = 0;
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_CONTROL_COMMANDS;
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
		commandslistcont = cursor.getCount();
		cursor.close();
		sqLiteDatabase.close();
		return commandslistcont;
	}

	/**
	 * Returns one SqlCommands per row, in the order SQLite returns them. For an empty table the
	 * result is an empty list, not null.
	 */
	public List<SqlCommands> getAllCommands() {
		List<SqlCommands> commandsList = new ArrayList<SqlCommands>();
		SQLiteDatabase sqlitedb = this.getWritableDatabase();
		String selectAllQuery = "SELECT * FROM " + TABLE_CONTROL_COMMANDS;
		Cursor cursor = sqlitedb.rawQuery(selectAllQuery, null);
		// moveToFirst returns false when there are no rows, which skips the loop entirely.
		if (cursor.moveToFirst()) {
			do {
				SqlCommands sqlcommands = new SqlCommands(); //Creo un Commands vacio.Voy a llenarlo con los datos q recupere.
				// SELECT * yields the columns in CREATE TABLE order, so index 0 is the integer id.
				// getString gives its decimal text, which parseInt turns back into a number; for
				// example, id 3 is read as "3" and becomes 3.
				sqlcommands.setID(Integer.parseInt(cursor.getString(0)));
				// Indices 1 to 29 follow the onCreate column order: 1 is forward, 9 is stop, 18 is
				// speed 0, 28 is speed 100 and 29 is stop-all. A NULL column comes back as null
				// from getString.
				sqlcommands.setForward(cursor.getString(1));
				sqlcommands.setBack(cursor.getString(2));
				sqlcommands.setLeft(cursor.getString(3));
				sqlcommands.setRight(cursor.getString(4));
				sqlcommands.setForwardLeft(cursor.getString(5));
				sqlcommands.setForwardRight(cursor.getString(6));
				sqlcommands.setBackLeft(cursor.getString(7));
				sqlcommands.setBackRight(cursor.getString(8));
				sqlcommands.setStop(cursor.getString(9));
				sqlcommands.setFrontLightsOn(cursor.getString(10));
				sqlcommands.setFrontLightsOff(cursor.getString(11));
				sqlcommands.setBackLightsOn(cursor.getString(12));
				sqlcommands.setBackLightsOff(cursor.getString(13));
				sqlcommands.setHornOn(cursor.getString(14));
				sqlcommands.setHornOff(cursor.getString(15));
				sqlcommands.setExtraOn(cursor.getString(16));
				sqlcommands.setExtraOff(cursor.getString(17));
				sqlcommands.setSpeed0(cursor.getString(18));
				sqlcommands.setSpeed10(cursor.getString(19));
				sqlcommands.setSpeed20(cursor.getString(20));
				sqlcommands.setSpeed30(cursor.getString(21));
				sqlcommands.setSpeed40(cursor.getString(22));
				sqlcommands.setSpeed50(cursor.getString(23));
				sqlcommands.setSpeed60(cursor.getString(24));
				sqlcommands.setSpeed70(cursor.getString(25));
				sqlcommands.setSpeed80(cursor.getString(26));
				sqlcommands.setSpeed90(cursor.getString(27));
				sqlcommands.setSpeed100(cursor.getString(28));
				sqlcommands.setStopAll(cursor.getString(29));

				commandsList.add(sqlcommands); // Agrego el "commands" a la arraylist de "commands"
			} while (cursor.moveToNext());
		}
		cursor.close();
		sqlitedb.close();
		return commandsList;
	}
	/**
	// Adding new commands
	 **/


	void addCommands(SqlCommands commands) {
		// Copies the 29 command values from the object into ContentValues keyed by column name.
		// The id is not put, so SQLite assigns the new row's id and the object's own id plays no
		// part.
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase(); // Get writable db to insert values

		ContentValues values = new ContentValues(); // Values is like array in which we can add key/value pairs.
		values.put(KEY_CMD_FORWARD, commands.getForward());
		values.put(KEY_CMD_BACK, commands.getBack());
		values.put(KEY_CMD_LEFT, commands.getLeft());
		values.put(KEY_CMD_RIGHT, commands.getRight());
		values.put(KEY_CMD_FORWARD_LEFT, commands.getForwardLeft());
		values.put(KEY_CMD_FORWARD_RIGHT, commands.getForwardRight());
		values.put(KEY_CMD_BACK_LEFT, commands.getBackLeft());
		values.put(KEY_CMD_BACK_RIGHT, commands.getBackRight());
		values.put(KEY_CMD_STOP, commands.getStop());
		values.put(KEY_CMD_FRONT_LIGHTS_ON, commands.getFrontLightsOn());
		values.put(KEY_CMD_FRONT_LIGHTS_OFF, commands.getFrontLightsOff());
		values.put(KEY_CMD_BACK_LIGHTS_ON, commands.getBackLightsOn());
		values.put(KEY_CMD_BACK_LIGHTS_OFF, commands.getBackLightsOff());
		values.put(KEY_CMD_HORN_ON, commands.getHornOn());
		values.put(KEY_CMD_HORN_OFF, commands.getHornOff());
		values.put(KEY_CMD_EXTRA_ON, commands.getExtraOn());
		values.put(KEY_CMD_EXTRA_OFF, commands.getExtraOff());
		values.put(KEY_CMD_SPEED_0, commands.getSpeed0());
		values.put(KEY_CMD_SPEED_10, commands.getSpeed10());
		values.put(KEY_CMD_SPEED_20, commands.getSpeed20());
		values.put(KEY_CMD_SPEED_30, commands.getSpeed30());
		values.put(KEY_CMD_SPEED_40, commands.getSpeed40());
		values.put(KEY_CMD_SPEED_50, commands.getSpeed50());
		values.put(KEY_CMD_SPEED_60, commands.getSpeed60());
		values.put(KEY_CMD_SPEED_70, commands.getSpeed70());
		values.put(KEY_CMD_SPEED_80, commands.getSpeed80());
		values.put(KEY_CMD_SPEED_90, commands.getSpeed90());
		values.put(KEY_CMD_SPEED_100, commands.getSpeed100());
		values.put(KEY_CMD_STOP_ALL, commands.getStopAll());

		// Inserting Row
		sqLiteDatabase.insert(TABLE_CONTROL_COMMANDS, null, values);
		sqLiteDatabase.close(); // Closing database connection
	}
	/***
	// Getting commands by id
     ***/


	public SqlCommands getCommandsById(int commId) {
		// A row with that id must exist. With none, moveToFirst leaves the cursor before the first
		// row and the getString calls throw. The indices read here follow the colums array, not
		// SELECT *.
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		// The id is bound through the "?" placeholder as a string; for example, commId 7 gives the
		// selection "id = ?" with arguments {"7"}. The trailing nulls mean no grouping, filtering
		// of groups, ordering or limit.
		Cursor cursor = sqLiteDatabase.query(TABLE_CONTROL_COMMANDS, colums,
											 KEY_ID + " = ?", new String[]{String.valueOf(commId)}, null, null,
											 null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		// Fills a fresh object with the same positional mapping as getAllCommands, which here
		// relies on the colums order.
		SqlCommands sqlcommands = new SqlCommands();
		sqlcommands.setID(Integer.parseInt(cursor.getString(0)));
		sqlcommands.setForward(cursor.getString(1));
		sqlcommands.setBack(cursor.getString(2));
		sqlcommands.setLeft(cursor.getString(3));
		sqlcommands.setRight(cursor.getString(4));
		sqlcommands.setForwardLeft(cursor.getString(5));
		sqlcommands.setForwardRight(cursor.getString(6));
		sqlcommands.setBackLeft(cursor.getString(7));
		sqlcommands.setBackRight(cursor.getString(8));
		sqlcommands.setStop(cursor.getString(9));
		sqlcommands.setFrontLightsOn(cursor.getString(10));
		sqlcommands.setFrontLightsOff(cursor.getString(11));
		sqlcommands.setBackLightsOn(cursor.getString(12));
		sqlcommands.setBackLightsOff(cursor.getString(13));
		sqlcommands.setHornOn(cursor.getString(14));
		sqlcommands.setHornOff(cursor.getString(15));
		sqlcommands.setExtraOn(cursor.getString(16));
		sqlcommands.setExtraOff(cursor.getString(17));
		sqlcommands.setSpeed0(cursor.getString(18));
		sqlcommands.setSpeed10(cursor.getString(19));
		sqlcommands.setSpeed20(cursor.getString(20));
		sqlcommands.setSpeed30(cursor.getString(21));
		sqlcommands.setSpeed40(cursor.getString(22));
		sqlcommands.setSpeed50(cursor.getString(23));
		sqlcommands.setSpeed60(cursor.getString(24));
		sqlcommands.setSpeed70(cursor.getString(25));
		sqlcommands.setSpeed80(cursor.getString(26));
		sqlcommands.setSpeed90(cursor.getString(27));
		sqlcommands.setSpeed100(cursor.getString(28));
		sqlcommands.setStopAll(cursor.getString(29));

		cursor.close();
		sqLiteDatabase.close();
		return sqlcommands;
	}

	/***
	// Updating single commands
	 ***/


	public void updateCommandsById(SqlCommands commands, int commId) {
		// Rewrites all 29 command columns of the row whose id equals commId and leaves the id
		// column untouched. For example, commId 2 with a forward value of "F" sets cmdForward of
		// row 2 to "F". If no row has that id, nothing changes and no error is raised.
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_CMD_FORWARD, commands.getForward());
		values.put(KEY_CMD_BACK, commands.getBack());
		values.put(KEY_CMD_LEFT, commands.getLeft());
		values.put(KEY_CMD_RIGHT, commands.getRight());
		values.put(KEY_CMD_FORWARD_LEFT, commands.getForwardLeft());
		values.put(KEY_CMD_FORWARD_RIGHT, commands.getForwardRight());
		values.put(KEY_CMD_BACK_LEFT, commands.getBackLeft());
		values.put(KEY_CMD_BACK_RIGHT, commands.getBackRight());
		values.put(KEY_CMD_STOP, commands.getStop());
		values.put(KEY_CMD_FRONT_LIGHTS_ON, commands.getFrontLightsOn());
		values.put(KEY_CMD_FRONT_LIGHTS_OFF, commands.getFrontLightsOff());
		values.put(KEY_CMD_BACK_LIGHTS_ON, commands.getBackLightsOn());
		values.put(KEY_CMD_BACK_LIGHTS_OFF, commands.getBackLightsOff());
		values.put(KEY_CMD_HORN_ON, commands.getHornOn());
		values.put(KEY_CMD_HORN_OFF, commands.getHornOff());
		values.put(KEY_CMD_EXTRA_ON, commands.getExtraOn());
		values.put(KEY_CMD_EXTRA_OFF, commands.getExtraOff());
		values.put(KEY_CMD_SPEED_0, commands.getSpeed0());
		values.put(KEY_CMD_SPEED_10, commands.getSpeed10());
		values.put(KEY_CMD_SPEED_20, commands.getSpeed20());
		values.put(KEY_CMD_SPEED_30, commands.getSpeed30());
		values.put(KEY_CMD_SPEED_40, commands.getSpeed40());
		values.put(KEY_CMD_SPEED_50, commands.getSpeed50());
		values.put(KEY_CMD_SPEED_60, commands.getSpeed60());
		values.put(KEY_CMD_SPEED_70, commands.getSpeed70());
		values.put(KEY_CMD_SPEED_80, commands.getSpeed80());
		values.put(KEY_CMD_SPEED_90, commands.getSpeed90());
		values.put(KEY_CMD_SPEED_100, commands.getSpeed100());
		values.put(KEY_CMD_STOP_ALL, commands.getStopAll());

		sqLiteDatabase.update(TABLE_CONTROL_COMMANDS, values,KEY_ID + " = ?", new String[]{String.valueOf(commId)});
		sqLiteDatabase.close();
	}
	/***
	// Deleting single commands
	 ***/


	public void deleteProfile(SqlCommands commands, int commId) {
		// The row removed is the one whose id equals commands.getID(); for example, an object
		// returning 4 deletes row 4. If no row has that id, nothing is deleted.
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
		sqLiteDatabase.delete(TABLE_CONTROL_COMMANDS, KEY_ID + " = ?",
							  new String[]{String.valueOf(commands.getID())});
		sqLiteDatabase.close();
	}

}
