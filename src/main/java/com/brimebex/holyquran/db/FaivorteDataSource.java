/*
 * Reads and writes the favorite table through a database handle obtained from MySQLiteHelper.
 * Callers must call open before inserting, deleting or querying, since those methods use the
 * handle that open sets; truncateFavorite opens and closes on its own. The getAllFavorites methods
 * refill three static parallel arrays, so index i of titles, urls and track ids describes the same
 * row, and other code can read them after the call.
 */
package com.brimebex.holyquran.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class FaivorteDataSource {

	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * Shared by all instances and replaced, not appended to, on each getAllFavorites call.
	 */
	public static String[] favMedia = new String[0];
	public static String[] favUrls = new String[0];
	public static int[] favTrackID = new int[0];

	public FaivorteDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);

	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * insert a track into the favorite table.
	 * 
	 * @param title
	 * @param url
	 * @param trID
	 * @return long id
	 */
	public long insertFaviroteTrack(String title, String url, int trID) {
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.FAVORITE_COLUMN_TITLE, title);
		values.put(MySQLiteHelper.FAVORITE_COLUMN_URL, url);
		values.put(MySQLiteHelper.FAVORITE_COLUMN_MANUALLYID, trID);
		// Returns the new row id, or -1 when the insert fails.
		long insertId = database
				.insert(MySQLiteHelper.TABLE_FAVORITE, null, values);
		return insertId;
	}

	public void truncateFavorite() {
		this.open();
		// Dropping and recreating empties the table; the method then closes the helper, so a later
		// call needs open again.
		database.execSQL("DROP TABLE " + MySQLiteHelper.TABLE_FAVORITE);
		database.execSQL(MySQLiteHelper.FAVORITE_TABLE_CREATE);
		this.close();
	}

	public boolean deleteFavoriteItem(int id) {
		// Matches by manid, which has no unique constraint in the schema, so every row with that
		// id is removed; returns true if at least one was.
		return database.delete(MySQLiteHelper.TABLE_FAVORITE,
				MySQLiteHelper.FAVORITE_COLUMN_MANUALLYID + "=" + id, null) > 0;
	}

	public boolean isFavoriteItemExist(int id) {
		Cursor c = database.query(MySQLiteHelper.TABLE_FAVORITE,
				new String[] { MySQLiteHelper.FAVORITE_COLUMN_TITLE },
				MySQLiteHelper.FAVORITE_COLUMN_MANUALLYID + "=" + id, null,
				null, null, null);
		if (c.getCount() > 0) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}
	}

	public boolean isFavoriteUrlExist(String url) {
		// a null url never matches a stored url
		if (url == null) {
			return false;
		}
		// The url is bound as an argument, so quotes in it need no escaping.
		Cursor c = database.query(MySQLiteHelper.TABLE_FAVORITE,
				new String[] { MySQLiteHelper.FAVORITE_COLUMN_TITLE },
				MySQLiteHelper.FAVORITE_COLUMN_URL + "=?", new String[] { url }, null,
				null, null);
		if (c.getCount() > 0) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}
	}

	// return Array of Favorites
	public String[] getAllFavorites() {
		// Any failure, such as open not having been called, is swallowed and the arrays are
		// returned as they stand.
		try {
			Cursor cursor = database.query(MySQLiteHelper.TABLE_FAVORITE,
					new String[] { MySQLiteHelper.FAVORITE_COLUMN_TITLE,
							MySQLiteHelper.FAVORITE_COLUMN_URL,
							MySQLiteHelper.FAVORITE_COLUMN_MANUALLYID }, null,
					null, null, null, null);
			// On an empty table the arrays get length zero and moveToFirst leaves the cursor after
			// the last row, so the loop never runs.
			favMedia = new String[cursor.getCount()];
			favUrls = new String[cursor.getCount()];
			favTrackID = new int[cursor.getCount()];
			int i = 0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				favMedia[i] = cursor.getString(0);
				favUrls[i] = cursor.getString(1);
				favTrackID[i] = cursor.getInt(2);
				cursor.moveToNext();
				i++;
			}
			cursor.close();
		} catch (Exception e) {
		}

		return favMedia;
	}

	// return Array of Favorites of a category
	public String[] getAllFavorites(int categoryId) {
		Cursor cursor = database.query(MySQLiteHelper.TABLE_FAVORITE,
				new String[] { MySQLiteHelper.FAVORITE_COLUMN_TITLE,
						MySQLiteHelper.FAVORITE_COLUMN_URL,
						MySQLiteHelper.FAVORITE_COLUMN_MANUALLYID },
				MySQLiteHelper.SOUND_COLUMN_CATEGORY + "=" + categoryId, null,
				null, null, null);
		favMedia = new String[cursor.getCount()];
		favUrls = new String[cursor.getCount()];
		favTrackID = new int[cursor.getCount()];
		int i = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			favMedia[i] = cursor.getString(0);
			favUrls[i] = cursor.getString(1);
			favTrackID[i] = cursor.getInt(2);
			cursor.moveToNext();
			i++;
		}
		cursor.close();
		return favMedia;
	}
}
