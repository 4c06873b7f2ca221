/*
 * Reads and writes rows of the SQLite "sound" table through MySQLiteHelper and turns them into
 * Track objects. Most list methods return nothing; they replace the static trackList array and
 * update the static currentCategoryID, so callers read those shared fields after the call.
 * getAllTracksForDownload is the exception and returns its own array. Call open before any query,
 * insert or delete, because database is only assigned there; truncateTracks opens and closes on
 * its own. Download-related methods check rows against files stored under external storage in one
 * folder per category.
 */
package com.brimebex.holyquran.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.brimebex.holyquran.MediaPlayerActivity;
import com.brimebex.holyquran.R;

import java.io.File;
import java.util.ArrayList;

public class TracksDataSource {

	/**
	 * Shared result of the list methods, replaced on every call. It starts empty, so code that
	 * reads it before any load sees zero tracks.
	 */
	public static Track[] trackList = new Track[0];
	/**
	 * Category of the last row a list method read. It is only assigned inside the row loops, so a
	 * query that returns no rows leaves the previous value in place.
	 */
	public static int currentCategoryID;
	
	
	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	private Context context;
	/**
	 * Only creates the helper; no connection exists until open is called.
	 */
	public TracksDataSource(Context context)
	{
		this.context = context;
		dbHelper = new MySQLiteHelper(context);
	}
	
	/**
	 * Sets neither context nor dbHelper, so open, close and getArtistList need an instance built
	 * with the Context constructor.
	 */
	public TracksDataSource()
	{

	}
	public void open() throws SQLException {
		// Every query, insert and delete method below uses this handle.
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * noOfAya is stored in flex1 and description in flex2, the same columns the readers map back.
	 * The id is the value from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public long insertTrack(String title, String url, String cat, String noOfAya, String description) 
	{
		ContentValues values = new ContentValues();
	    values.put("title", title);
	    values.put("url", url);
	    values.put("category", cat);
	    values.put("flex1", noOfAya);
	    values.put("flex2", description);
	    long insertId = database.insert("sound", null,
	            values);
	    return insertId;
		
	}
	
	public void truncateTracks()
	{
		open();
		// Dropping and recreating removes every row. The column list must match what the query
		// methods project and what insertTrack writes.
		database.execSQL("DROP TABLE sound");
		database.execSQL("create table sound(_id integer primary key autoincrement, title text null, url text not null, category integer not null, flex1 text null, flex2 text null);");
		// The helper is closed here, so call open again before using any other method.
		close();
	}

	public void deleteCategory(int cat) {
		database.execSQL("DELETE FROM  sound WHERE category = "+cat);
		
	}
	
	/**
	 * The array is sized from the cursor count, so each row fills exactly one slot. setPosition
	 * stores the row's index within this list.
	 */
	public void getAllTracks(int cat) 
	{

	    Cursor cursor = database.query("sound",
	    		new String[] { "title", "url", "category", "_id", "flex1", "flex2" }, "category = "+cat, null, null, null, null);
	    trackList = new Track[cursor.getCount()];
	    int counter = 0;
	    // On an empty cursor isAfterLast is already true, so the loop is skipped and trackList
	    // becomes an empty array.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	Track track = new Track();
	    	track.setTitle(cursor.getString(0));
	    	track.setUrl(cursor.getString(1));
	    	track.setCategory(cursor.getInt(2));
	    	track.setNoOfAya(cursor.getString(4));
	    	track.setDescription(cursor.getString(5));
	    	track.setId(cursor.getInt(3));
	    	track.setPosition(counter);
	    	currentCategoryID = cursor.getInt(2);
	    	trackList[counter] = track;
	    	cursor.moveToNext();
	    	counter++;
	    }
	    cursor.close();
	}

	/**
	 * Uses the same column mapping as getAllTracks, but the array goes to the caller and neither
	 * static field is touched.
	 */
	public Track[] getAllTracksForDownload(int cat) 
	{

	    Cursor cursor = database.query("sound",
	    		new String[] { "title", "url", "category", "_id", "flex1", "flex2" }, "category = "+cat, null, null, null, null);
	    Track tracksForDownload[] = new Track[cursor.getCount()];
	    int counter = 0;
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	Track track = new Track();
	    	track.setId(cursor.getInt(3));
	    	track.setTitle(cursor.getString(0));
	    	track.setUrl(cursor.getString(1));
	    	track.setCategory(cursor.getInt(2));
	    	track.setNoOfAya(cursor.getString(4));
	    	track.setDescription(cursor.getString(5));
	    	track.setPosition(counter);
	    	tracksForDownload[counter] = track;
	    	cursor.moveToNext();
	    	counter++;
	    }
	    cursor.close();
	    return tracksForDownload;
	}
	
	/**
	 * Works in two passes. The first collects only the rows whose file is on disk, because that
	 * count is unknown until the scan ends. The second builds trackList from the parallel lists,
	 * so index i in each list belongs to the same row.
	 */
	public void getDownloadedSongs(int cat) 
	{
		File SDCardRoot = Environment.getExternalStorageDirectory();
	    Cursor cursor = database.query("sound",
	    		new String[] { "title", "url", "category", "_id", "flex1", "flex2" }, "category="+cat, null, null, null, null);
	    ArrayList<String> listMedia = new ArrayList<String>();
	    ArrayList<String> listUrls = new ArrayList<String>();
	    ArrayList<Integer> listTrackID = new ArrayList<Integer>();
	    ArrayList<String> listOfflexField1 = new ArrayList<String>();
	    ArrayList<String> listOfflexField2 = new ArrayList<String>();
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	String url = cursor.getString(1);
	    	String[] temp = url.split("/");
	    	// The file name is the last '/'-separated part of the URL, so a URL ending in
	    	// "a/b/001.mp3" maps to "001.mp3".
	    	String filename = temp[temp.length -1];
	    	// Expected location is external root / downloadFolder / category number / file name.
	    	File audioFile = new File(SDCardRoot.getAbsolutePath()+"/"+MediaPlayerActivity.downloadFolder+"/"+cat+"/"+filename);
	    	 if (audioFile.exists())
	    	 {
	    		 listMedia.add(cursor.getString(0));
	 	    	 listUrls.add(cursor.getString(1));
	 	    	 currentCategoryID = cursor.getInt(2);
	 	    	 listTrackID.add(cursor.getInt(3));
	 	    	listOfflexField1.add(cursor.getString(4));
	 	    	listOfflexField2.add(cursor.getString(5));
	    	 }
	    	cursor.moveToNext();
	    }
	    trackList = new Track[listMedia.size()];
	    for(int i=0; i<listMedia.size(); i++)
	    {
	    	Track track = new Track();
	    	track.setTitle(listMedia.get(i));
	    	track.setUrl(listUrls.get(i));
	    	// The parameter is used instead of the row's column, which is equal because the query
	    	// filters on it.
	    	track.setCategory(cat);
	    	track.setNoOfAya(listOfflexField1.get(i));
	    	track.setDescription(listOfflexField2.get(i));
	    	track.setId(listTrackID.get(i));
	    	// Positions count only the downloaded tracks, so they run 0..n-1 with no gaps for
	    	// skipped rows.
	    	track.setPosition(i);
	    	trackList[i] = track;
	    }
	    cursor.close();
	}

	public void getFavoraiteSongs(int cat) 
	{
	    Cursor cursor = database.query("sound",
	    		new String[] { "title", "url", "category", "_id", "flex1", "flex2" }, " category = "+cat+" AND _id in (SELECT manid FROM favorite)", null, null, null, null);
	    trackList = new Track[cursor.getCount()];
	    int counter = 0;
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	Track track = new Track();
	    	track.setTitle(cursor.getString(0));
	    	track.setUrl(cursor.getString(1));
	    	track.setCategory(cursor.getInt(2));
	    	track.setNoOfAya(cursor.getString(4));
	    	track.setDescription(cursor.getString(5));
	    	track.setId(cursor.getInt(3));
	    	track.setPosition(counter);
	    	trackList[counter] = track;
	    	currentCategoryID = cursor.getInt(2);
	    	cursor.moveToNext();
	    	counter++;
	    }
	    cursor.close();
	}

	
	public ArrayList<String> getArtistList(int cat)
	{
		ArrayList<String> artists = new ArrayList<String>();
		   // Distinct flex1 values for the category, ordered by flex1.
		   Cursor cursor = database.query(true,"sound",
		    		new String[] { "flex1" }, " category = "+cat, null, null, null, "flex1", null);
		   cursor.moveToFirst();
		    while (!cursor.isAfterLast()) 
		    {
		    	
		    	artists.add(cursor.getString(0));
		    	
		    	cursor.moveToNext();
		    	
		    }
		    cursor.close();
		    // The label depends on whichever list call last set currentCategoryID, so call
		    // a list method for the category before this one.
		    if(currentCategoryID==3){
		    	// The label is inserted at index 0, so artist names sit at index 1 onward and
		    	// callers must offset spinner positions by one.
		    	artists.add(0, "-- All Songs --");
		    }else{
		    	artists.add(0, context.getString(R.string.allspinner));	
		    }
		    
		return artists;
	}
	
	public void getAllTracks(int cat,String artistName) 
	{

	    Cursor cursor = database.query("sound",
	    		new String[] { "title", "url", "category", "_id", "flex1", "flex2" }, " category = "+cat+" AND flex1 = ? ", new String[] { String.valueOf(artistName) }, null, null, null);
	    trackList = new Track[cursor.getCount()];
	    int counter = 0;
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	Track track = new Track();
	    	track.setTitle(cursor.getString(0));
	    	track.setUrl(cursor.getString(1));
	    	track.setCategory(cursor.getInt(2));
	    	track.setNoOfAya(cursor.getString(4));
	    	track.setDescription(cursor.getString(5));
	    	track.setId(cursor.getInt(3));
	    	track.setPosition(counter);
	    	currentCategoryID = cursor.getInt(2);
	    	trackList[counter] = track;
	    	cursor.moveToNext();
	    	counter++;
	    }
	    cursor.close();
	}
	
	/**
	 * Counts favourite tracks per category, grouped and ordered by category.
	 */
	public int[] getCountsFavoraite()
	{
		String[] features = new String[] { "count(*)", "category" };
        String where = "_id in (SELECT manid FROM favorite)";
        String groupBy = "category";
        String orderBy = "category ASC ";

        Cursor cursor = database.query("sound", features, where, null, groupBy,
                null, orderBy);
        // Slot k-1 holds category k. For example, a row with count 5 and category 3 sets
        // countTracks[2] to 5. A category below 1 or above 21 would index outside the array.
        int countTracks[] = new int[21];
        for(int i =0; i<21 ; i++)
    	{
        	countTracks[i] = 0;
    	}
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	countTracks[cursor.getInt(1)-1] = cursor.getInt(0); 
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    return countTracks;
	}
	
	/**
	 * Counts files on disk per category folder, not rows in the table. Only categories that have
	 * at least one row are visited.
	 */
	public int[] getCountsDownloaded()
	{
		
		File SDCardRoot = Environment.getExternalStorageDirectory();
        String orderBy = "category ASC ";
        Cursor cursor = database.query("sound", new String[]{"category"}, null, null, "category",
                null, orderBy);
        int countTracks[] = new int[21];
        for(int i =0; i<21 ; i++)
    	{
        	countTracks[i] = 0;
    	}
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	// The folder is named after the category number.
	    	File audioFile = new File(SDCardRoot.getAbsolutePath()+"/"+MediaPlayerActivity.downloadFolder+"/"+cursor.getInt(0));
	    	try
	    	{
	    		// listFiles returns null when the folder is missing or is not a directory; the
	    		// catch turns that case into a count of 0. Every entry in the folder is counted,
	    		// whether or not it matches a row.
	    		countTracks[cursor.getInt(0)-1] =  audioFile.listFiles().length;
	    	}
	    	catch(Exception e)
	    	{
	    		countTracks[cursor.getInt(0)-1] =  0;
	    	}
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    return countTracks;
		
	}
	
	/**
	 * Total rows per category, using the same 21-slot layout as the other count methods.
	 */
	public int[] getCounts()
	{
		String[] features = new String[] { "count(*)", "category" };
        String groupBy = "category";
        String orderBy = "category ASC ";

        Cursor cursor = database.query("sound", features, null, null, groupBy,
                null, orderBy);
        int countTracks[] = new int[21];
        for(int i =0; i<21 ; i++)
    	{
        	countTracks[i] = 0;
    	}
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	countTracks[cursor.getInt(1)-1] = cursor.getInt(0); 
	    	cursor.moveToNext();
	    }
	    cursor.close();
	    return countTracks;
		
	}

	

	/**
	 * Combines the favourite filter with the artist filter in one query.
	 */
	public void getFavoraiteSongs(int cat, String artistsName) 
	{
	    Cursor cursor = database.query("sound",
	    		new String[] { "title", "url", "category", "_id", "flex1", "flex2" }, " category = "+cat+" AND _id in (SELECT manid FROM favorite) and flex1=?", new String[] { String.valueOf(artistsName) }, null, null, null);
	    trackList = new Track[cursor.getCount()];
	    int counter = 0;
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	Track track = new Track();
	    	track.setTitle(cursor.getString(0));
	    	track.setUrl(cursor.getString(1));
	    	track.setCategory(cursor.getInt(2));
	    	track.setNoOfAya(cursor.getString(4));
	    	track.setDescription(cursor.getString(5));
	    	track.setId(cursor.getInt(3));
	    	track.setPosition(counter);
	    	currentCategoryID = cursor.getInt(2);
	    	trackList[counter] = track;
	    	cursor.moveToNext();
	    	counter++;
	    }
	    
	    
	    cursor.close();
	}
	
	/**
	 * Same two-pass scan as getDownloadedSongs(int), limited to rows whose flex1 equals
	 * artistsName.
	 */
	public void getDownloadedSongs(int cat, String artistsName) 
	{
		File SDCardRoot = Environment.getExternalStorageDirectory();
	    Cursor cursor = database.query("sound",
	    		new String[] { "title", "url", "category", "_id", "flex1", "flex2" }, " category = "+cat+" AND flex1=?", new String[] { String.valueOf(artistsName) }, null, null, null);
	    ArrayList<String> trackListTrack = new ArrayList<String>();
	    ArrayList<String> trackListUrl = new ArrayList<String>();
	    ArrayList<String> trackListnoofAya = new ArrayList<String>();
	    ArrayList<String> trackListDescription = new ArrayList<String>();
	    ArrayList<Integer> trackID = new ArrayList<Integer>();
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) 
	    {
	    	String url = cursor.getString(1);
	    	String[] temp = url.split("/");
	    	String filename = temp[temp.length -1];
	    	File audioFile = new File(SDCardRoot.getAbsolutePath()+"/"+MediaPlayerActivity.downloadFolder+"/"+cat+"/"+filename);
	    	 if (audioFile.exists())
	    	 {
	    		 trackListTrack.add(cursor.getString(0));
	    		 trackListUrl.add(cursor.getString(1));
	    		 trackListnoofAya.add(cursor.getString(4));
	    		 trackListDescription.add(cursor.getString(5));
	    		currentCategoryID = cursor.getInt(2);
	    		trackID.add(cursor.getInt(3));
	    	 }
	    	cursor.moveToNext();
	    }
	    trackList = new Track[trackListTrack.size()];
	    for(int i=0; i<trackListTrack.size(); i++)
	    {
	    	Track track = new Track();
	    	track.setTitle(trackListTrack.get(i));
	    	track.setCategory(cat);
	    	track.setDescription(trackListDescription.get(i));
	    	track.setNoOfAya(trackListnoofAya.get(i));
	    	track.setUrl(trackListUrl.get(i));
	    	track.setId(trackID.get(i));
	    	track.setPosition(i);
	    	trackList[i] = track;
	    }
	    cursor.close();
	}

	/**
	 * Returns -1 when no row has the given id. _id is the primary key, so at most one row matches.
	 */
	public int getCategory(int trackID) 
	{
		int returncat = -1;
		Cursor cursor = database.query("sound",new String[] { "category" }, "_id="+trackID, null, null, null, null);
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
	    	returncat = cursor.getInt(0);
		}
	    cursor.close();
		return returncat;
	}
}
