/*
 * Defines the schema of the sound, meta and favorite tables and opens the database file for the
 * data source classes. Creating the database builds all three tables and seeds one meta row named
 * last_update holding the value of currentTimeStamp. That row acts as a switch:
 * isUpdateRequiredforEStory reports an update until changeLastUpdate stores -55 in it, and
 * isUpdateRequired compares it with the current time. Both checks close the helper before
 * returning.
 */
package com.brimebex.holyquran.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Calendar;

public class MySQLiteHelper extends SQLiteOpenHelper {

	// table Meta
	public static final String TABLE_META = "meta";
	public static final String META_COLUMN_ID = "_id";
	public static final String META_COLUMN_NAME = "item_name";
	public static final String META_COLUMN_VALUE = "item_value";

	// table Sound
	public static final String TABLE_SOUND = "sound";
	public static final String SOUND_COLUMN_ID = "_id";
	public static final String SOUND_COLUMN_TITLE = "title";
	public static final String SOUND_COLUMN_URL = "url";
	public static final String SOUND_COLUMN_CATEGORY = "category";
	public static final String SOUND_COLUMN_FLEX_FLIED_1 = "flex1";
	public static final String SOUND_COLUMN_FLEX_FLIED_2 = "flex2";

	// Table Favorite
	public static final String TABLE_FAVORITE = "favorite";
	public static final String FAVORITE_COLUMN_ID = "_id";
	public static final String FAVORITE_COLUMN_TITLE = "title";
	public static final String FAVORITE_COLUMN_URL = "url";
	public static final String FAVORITE_COLUMN_MANUALLYID = "manid";

	/**
	 * An instance field, so the seeded value is the timestamp at the moment this helper was
	 * constructed, not when onCreate runs.
	 */
	public final String META_DEFAULT_RECORD = "insert into meta (item_name,item_value) VALUES ('last_update','"
			+ String.valueOf(currentTimeStamp()) + "');";

	private static final String DATABASE_NAME = "simbholyquran.db";
	/**
	 * Raising this runs onUpgrade, which drops all three tables and their rows, favorites
	 * included, before recreating them.
	 */
	private static final int DATABASE_VERSION = 1;

	// Sound Table create statement
	public static final String SOUND_TABLE_CREATE = "create table "
			+ TABLE_SOUND + "(" + SOUND_COLUMN_ID
			+ " integer primary key autoincrement, " + SOUND_COLUMN_TITLE
			+ " text null, " + SOUND_COLUMN_URL + " text not null, "
			+ SOUND_COLUMN_CATEGORY + " integer not null, "
			+ SOUND_COLUMN_FLEX_FLIED_1 + " text null, "
			+ SOUND_COLUMN_FLEX_FLIED_2 + " text null);";

	// Meta Table create statement
	public static final String META_TABLE_CREATE = "create table " + TABLE_META
			+ "(" + META_COLUMN_ID + " integer primary key autoincrement, "
			+ META_COLUMN_NAME + " text null, " + META_COLUMN_VALUE
			+ " text not null);";

	// Favorite Table create statement
	public static final String FAVORITE_TABLE_CREATE = "create table "
			+ TABLE_FAVORITE + "(" + FAVORITE_COLUMN_ID
			+ " integer primary key autoincrement, " + FAVORITE_COLUMN_TITLE
			+ " text null, " + FAVORITE_COLUMN_URL + " text not null, "
			+ FAVORITE_COLUMN_MANUALLYID + " integer null);";

	// current time of the year in seconds
	public static int currentTimeStamp() {
		Calendar cal = Calendar.getInstance();
		int Days=cal.get(Calendar.DAY_OF_YEAR);
		int hours=cal.get(Calendar.HOUR_OF_DAY);
		int minutes=cal.get(Calendar.MINUTE);
		int seconds=cal.get(Calendar.SECOND);
		// Counts seconds from the day-of-year number, e.g. day 2 at 01:00:00 gives 3600 + 2*86400
		// = 176400; the count starts over as the year changes.
		int totalTimeInSecond=(hours*60*60)+(minutes*60)+seconds+Days*24*60*60;

		return totalTimeInSecond;
	}

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(SOUND_TABLE_CREATE);
		database.execSQL(META_TABLE_CREATE);
		database.execSQL(FAVORITE_TABLE_CREATE);
		// Runs after the meta table exists; its value column is not null, and this row gives both
		// update checks something to read.
		database.execSQL(META_DEFAULT_RECORD);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOUND);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_META);
		onCreate(db);
	}

	public static boolean successedupdatedatfirsttime = false;

	public boolean isUpdateRequired() {

		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(TABLE_META,
				new String[] { META_COLUMN_VALUE }, META_COLUMN_NAME
						+ "='last_update'", null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Integer.valueOf throws NumberFormatException if the stored value is not numeric.
			int lastUpdate = Integer.valueOf(cursor.getString(0));
			Log.e("currentTimeStamp()-lastUpdate",
					String.valueOf(currentTimeStamp() - lastUpdate));
			int differance = currentTimeStamp() - lastUpdate;
			// True when more than a day has passed or less than ten seconds; e.g. stored 100000
			// and now 190000 gives 90000 > 86400, true, while a gap of 3600 gives false.
			if (differance > 86400
					|| differance < 10) {// one day
												// (60*60*24)  
				result = true;
			}
			cursor.moveToNext();
		}
		cursor.close();
		this.close();
		return result;

	}

	// check if update required for E-entrnatinment
	public boolean isUpdateRequiredforEStory() {

		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.query(TABLE_META,
				new String[] { META_COLUMN_VALUE }, META_COLUMN_NAME
						+ "='last_update'", null, null, null, null);		
		cursor.moveToFirst();
		
		// update is required unless the update switch has the value of -55
		while (!cursor.isAfterLast()) {
			// With no last_update row the loop never runs and the result stays false.
			if (Integer.valueOf(cursor.getString(0)) != -55) {
				result = true;
			}
			cursor.moveToNext();
		}
		cursor.close();
		this.close();
		return result;

	}

	public void changeLastUpdate() {		
		SQLiteDatabase db = this.getWritableDatabase();
		// Writing -55 makes isUpdateRequiredforEStory return false from then on, so
		// Splash.onCreate goes straight to the timed delay unless isFromUpdate is set.
		db.execSQL("UPDATE meta SET item_value = -55 WHERE item_name = 'last_update'");
		db.close();

	}

}
