/*
 * Describes the audio categories the app lists, and fetches the file list of one category from a
 * server. A static array of 21 Category objects is built from hard-coded IDs, names, icons and
 * query strings, with per-category counts read from TracksDataSource. getCategoryList builds that
 * array on first use and caches it, while getCategoryNewList rebuilds it and replaces the cache.
 * GetFilesForCategory looks a category up in the cached array by index, joins URL_PREFIX with that
 * category's query string, hands the request to InternetManager and passes the outcome to the
 * caller's CallBack. Because the array is static, every caller shares it, and a rebuild is seen by
 * every later lookup.
 */
package com.brimebex.holyquran;

import android.content.Context;

import com.brimebex.holyquran.db.TracksDataSource;
import com.brimebex.holyquran.helperclasses.CallBack;
import com.brimebex.holyquran.helperclasses.InternetManager;

/**
 * The list builders below create each instance and fill every field through the setters.
 */
public class Category {

	/**
	 * One-based ID assigned in list order, so the entry at array index i has ID i+1, from 1 to 21.
	 */
	private int categoryID;
	private  String name;
	/**
	 * Total file count shown for the category; the builders store the database count, or a fixed
	 * fallback when that count is 0.
	 */
	private int filesCount;
	/**
	 * Copied straight from the favourite counts read from the database, with no fallback, so a 0
	 * stays 0.
	 */
	private int favoraiteFilesCount;
	/**
	 * Taken from the downloaded counts as read, also with no fallback.
	 */
	private int downloadedFilesCount;
	/**
	 * Drawable resource ID taken from R.drawable.
	 */
	private int iconID;
	/**
	 * Query-string part of the request, which GetFilesForCategory appends directly after
	 * URL_PREFIX.
	 */
	private String url;
	/**
	 * For cached entries this is the context given to the first getCategoryList call, or to the
	 * latest getCategoryNewList call; GetFilesForCategory uses it to look up the list.
	 */
	private Context context;
	/**
	 * Shared cache of the 21 categories; it is null until getCategoryList or getCategoryNewList
	 * first fills it, and every later getCategoryList call reuses it.
	 */
	private static Category[] cateList;
	/**
	 * Server base read from the holyquran.server system property, with a built-in host when the
	 * property is unset, followed by the handler path and a lang=en parameter; the trailing '&'
	 * lets a category's query string be appended as is.
	 */
	private final String URL_PREFIX=System.getProperty("holyquran.server", "https://cpanel.quranapp.example")+"/Handlers/JsonRequestHandler.ashx?lang=en&";
	
	/**
	 * Stores the context only; every other instance field stays at its default, 0 or null, until
	 * the setters run.
	 */
	public  Category(Context context){
		this.context= context;
	}
	
	/**
	 * cateIndex is a zero-based index into the cached list, so it ranges from 0 to 20 and is one
	 * less than the category ID; a value outside that range throws ArrayIndexOutOfBoundsException
	 * before any request is sent.
	 */
	public void GetFilesForCategory(int cateIndex,final CallBack<String> callBack){
		// This inner callback runs when InternetManager reports its outcome, and it decides what
		// reaches the caller's callBack.
		InternetManager internetManager= new InternetManager(new CallBack<String>() {
			public void onFinished(boolean success, String result, String message) {
				if(success){
					// A success passes the server response through unchanged; if the caller's
					// onFinished throws, the catch calls it a second time with success false, a
					// null result and the exception message.
					try {					
						callBack.onFinished(true, result, message);	
						
					} catch (Exception e) {
						callBack.onFinished(false, null, e.getMessage());	
					}
				}
				else {
					// On failure the caller hears back only when the result equals
					// InternetManager.TIMEOUT_MESSAGE, and then gets that text as the result with
					// a null message; any other failure result leads to no call on the caller's
					// callBack.
					if(result.equals(InternetManager.TIMEOUT_MESSAGE)){
					callBack.onFinished(false, result, null);
					}
				}
			}
		});
		// Going through getCategoryList builds and caches the list from the database if no list
		// exists yet, so the first request may also read the database.
		String cateUrl=Category.getCategoryList(context)[cateIndex].getUrl();
		// The request URL is URL_PREFIX followed by the category's query string; the other two
		// array entries are passed to InternetManager as given.
		internetManager.execute(new String[] {"true",URL_PREFIX+cateUrl,""});
	}
	
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
	
	public int getCategoryID() {
		return categoryID;
	}
	
	public void setFilesCount(int filesCount){
		this.filesCount=filesCount;
	}
	
	public int getFilesCount(){
		return filesCount;
	}
	
	/**
	 * Writes the field that getFavoraiteFilesCount returns.
	 */
	public void setFavorateFilesCount(int filesCount){
		this.favoraiteFilesCount=filesCount;
	}
	
	public int getFavoraiteFilesCount(){
		return favoraiteFilesCount;
	}
	
	public void setDownloadedFilesCount(int filesCount){
		this.downloadedFilesCount=filesCount;
	}
	
	public int getDownloadedFilesCount(){
		return downloadedFilesCount;
	}
	
	public void setIconID(int iconID){
		this.iconID=iconID;
	}
	
	public int getIconID(){
		return iconID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	// Builds the category list once and caches it; a stored count of 0 falls back to the default file count
	public static Category[] getCategoryList(Context context){
		Category cate;
		int[] counts;
		int[] favoraiteCounts;
		int[] downloadedCounts;
		// The whole build runs only while the cache is empty; once it is filled, later calls
		// return the same array and ignore their context argument, so the counts stay as first
		// read until getCategoryNewList replaces the array.
		if(cateList == null){	
			// All three count arrays are read between open and close, and the data source is
			// closed before any Category is built. Each array is indexed by position 0 to 20, so
			// each must hold at least 21 entries or the blocks below throw
			// ArrayIndexOutOfBoundsException.
			TracksDataSource traks= new TracksDataSource(context);
			traks.open();
			counts=traks.getCounts();
			favoraiteCounts=traks.getCountsFavoraite();
			downloadedCounts=traks.getCountsDownloaded();
			traks.close();
			// Fixed size of 21; every slot from 0 to 20 is filled below, and slot i holds category
			// ID i+1 and reads counts[i], favoraiteCounts[i] and downloadedCounts[i].
			cateList=new Category[21];
			cate= new Category(context);
			cate.setCategoryID(1);
			cate.setName(context.getString(R.string.cate1));
			// Each query string is stored exactly as written; GetFilesForCategory concatenates it
			// without any encoding.
			cate.setUrl("catid=2&action=getaudiofiles&pwd=PASSWORD_1");
			cate.setIconID(R.drawable.a16);
			cate.setFavorateFilesCount(favoraiteCounts[0]);
			cate.setDownloadedFilesCount(downloadedCounts[0]);
			// Example: counts[0] of 37 gives a files count of 37, while 0 gives 114; any non-zero
			// value, even a negative one, is kept.
			if(counts[0]!=0){
				cate.setFilesCount(counts[0]);
			}else{
				cate.setFilesCount(114);
			}
			// The same cate variable is then pointed at a new object, so each slot holds its own
			// instance.
			cateList[0]=cate;
			cate= new Category(context);
			cate.setCategoryID(2);
			cate.setName(context.getString(R.string.cate2));
			cate.setUrl("catid=1&action=getaudiofiles&pwd=PASSWORD_2");
			cate.setIconID(R.drawable.a10);
			cate.setFavorateFilesCount(favoraiteCounts[1]);
			cate.setDownloadedFilesCount(downloadedCounts[1]);
			if(counts[1]!=0){
				cate.setFilesCount(counts[1]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[1]=cate;
			cate= new Category(context);
			cate.setCategoryID(3);
			cate.setName(context.getString(R.string.cate3));
			cate.setUrl("catid=1025&action=getaudiofiles&pwd=PASSWORD_3");
			cate.setIconID(R.drawable.a18);
			cate.setFavorateFilesCount(favoraiteCounts[2]);
			cate.setDownloadedFilesCount(downloadedCounts[2]);
			if(counts[2]!=0){
				cate.setFilesCount(counts[2]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[2]=cate;
			cate= new Category(context);
			cate.setCategoryID(4);
			cate.setName(context.getString(R.string.cate4));
			cate.setUrl("catid=7&action=getaudiofiles&pwd=PASSWORD_4");
			cate.setIconID(R.drawable.a11);
			cate.setFavorateFilesCount(favoraiteCounts[3]);
			cate.setDownloadedFilesCount(downloadedCounts[3]);
			// This category falls back to 108 instead of 114; any change to a fallback here needs
			// the same change in getCategoryNewList.
			if(counts[3]!=0){
				cate.setFilesCount(counts[3]);
			}else{
				cate.setFilesCount(108);
			}		
			cateList[3]=cate;
			cate= new Category(context);
			cate.setCategoryID(5);
			cate.setName(context.getString(R.string.cate5));
			cate.setUrl("catid=9&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a14);
			cate.setFavorateFilesCount(favoraiteCounts[4]);
			cate.setDownloadedFilesCount(downloadedCounts[4]);
			if(counts[4]!=0){
				cate.setFilesCount(counts[4]);
			}else{
				cate.setFilesCount(114);
			}			
			cateList[4]=cate;
			cate= new Category(context);
			cate.setCategoryID(6);
			cate.setName(context.getString(R.string.cate6));
			cate.setUrl("catid=1009&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a12);
			cate.setFavorateFilesCount(favoraiteCounts[5]);
			cate.setDownloadedFilesCount(downloadedCounts[5]);
			if(counts[5]!=0){
				cate.setFilesCount(counts[5]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[5]=cate;
			cate= new Category(context);
			cate.setCategoryID(7);
			cate.setName(context.getString(R.string.cate7));
			cate.setUrl("catid=4066&action=getaudiofiles&pwd=PASSWORD_4");
			cate.setIconID(R.drawable.a1);
			cate.setFavorateFilesCount(favoraiteCounts[6]);
			cate.setDownloadedFilesCount(downloadedCounts[6]);
			// Fallback of 62 for index 6, so a counts[6] of 0 shows 62 files.
			if(counts[6]!=0){
				cate.setFilesCount(counts[6]);
			}else{
				cate.setFilesCount(62);
			}			
			cateList[6]=cate;
			cate= new Category(context);
			cate.setCategoryID(8);
			cate.setName(context.getString(R.string.cate8));
			cate.setUrl("catid=3064&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a17);
			cate.setFavorateFilesCount(favoraiteCounts[7]);
			cate.setDownloadedFilesCount(downloadedCounts[7]);
			if(counts[7]!=0){
				cate.setFilesCount(counts[7]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[7]=cate;
			cate= new Category(context);
			cate.setCategoryID(9);
			cate.setName(context.getString(R.string.cate9));
			cate.setUrl("catid=8086&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a7);
			cate.setFavorateFilesCount(favoraiteCounts[8]);
			cate.setDownloadedFilesCount(downloadedCounts[8]);
			if(counts[8]!=0){
				cate.setFilesCount(counts[8]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[8]=cate;
			cate= new Category(context);
			cate.setCategoryID(10);
			cate.setName(context.getString(R.string.cate10));
			cate.setUrl("catid=8090&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a3);
			cate.setFavorateFilesCount(favoraiteCounts[9]);
			cate.setDownloadedFilesCount(downloadedCounts[9]);
			if(counts[9]!=0){
				cate.setFilesCount(counts[9]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[9]=cate;
			cate= new Category(context);
			cate.setCategoryID(11);
			cate.setName(context.getString(R.string.cate11));
			cate.setUrl("catid=9098&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a2);
			cate.setFavorateFilesCount(favoraiteCounts[10]);
			cate.setDownloadedFilesCount(downloadedCounts[10]);
			if(counts[10]!=0){
				cate.setFilesCount(counts[10]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[10]=cate;
			cate= new Category(context);
			cate.setCategoryID(12);
			cate.setName(context.getString(R.string.cate12));
			cate.setUrl("catid=9099&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a6);
			cate.setFavorateFilesCount(favoraiteCounts[11]);
			cate.setDownloadedFilesCount(downloadedCounts[11]);
			if(counts[11]!=0){
				cate.setFilesCount(counts[11]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[11]=cate;
			cate= new Category(context);
			cate.setCategoryID(13);
			cate.setName(context.getString(R.string.cate13));
			cate.setUrl("catid=9096&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a5);
			cate.setFavorateFilesCount(favoraiteCounts[12]);
			cate.setDownloadedFilesCount(downloadedCounts[12]);
			if(counts[12]!=0){
				cate.setFilesCount(counts[12]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[12]=cate;
			cate= new Category(context);
			cate.setCategoryID(14);
			cate.setName(context.getString(R.string.cate14));
			cate.setUrl("catid=9095&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a9);
			cate.setFavorateFilesCount(favoraiteCounts[13]);
			cate.setDownloadedFilesCount(downloadedCounts[13]);
			if(counts[13]!=0){
				cate.setFilesCount(counts[13]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[13]=cate;
			cate= new Category(context);
			cate.setCategoryID(15);
			cate.setName(context.getString(R.string.cate15));
			cate.setUrl("catid=3063&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a8);
			cate.setFavorateFilesCount(favoraiteCounts[14]);
			cate.setDownloadedFilesCount(downloadedCounts[14]);
			// Fallback here is 96.
			if(counts[14]!=0){
				cate.setFilesCount(counts[14]);
			}else{
				cate.setFilesCount(96);
			}		
			cateList[14]=cate;
			cate= new Category(context);
			cate.setCategoryID(16);
			cate.setName(context.getString(R.string.cate16));
			cate.setUrl("catid=1011&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a15);
			cate.setFavorateFilesCount(favoraiteCounts[15]);
			cate.setDownloadedFilesCount(downloadedCounts[15]);
			if(counts[15]!=0){
				cate.setFilesCount(counts[15]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[15]=cate;
			cate= new Category(context);
			cate.setCategoryID(17);
			cate.setName(context.getString(R.string.cate17));
			cate.setUrl("catid=3&action=getaudiofiles&pwd=PASSWORD_4");
			cate.setIconID(R.drawable.a13);
			cate.setFavorateFilesCount(favoraiteCounts[16]);
			cate.setDownloadedFilesCount(downloadedCounts[16]);
			if(counts[16]!=0){
				cate.setFilesCount(counts[16]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[16]=cate;
			cate= new Category(context);
			cate.setCategoryID(18);
			cate.setName(context.getString(R.string.cate18));
			cate.setUrl("catid=9097&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a4);
			cate.setFavorateFilesCount(favoraiteCounts[17]);
			cate.setDownloadedFilesCount(downloadedCounts[17]);
			if(counts[17]!=0){
				cate.setFilesCount(counts[17]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[17]=cate;
			cate= new Category(context);
			cate.setCategoryID(19);
			cate.setName(context.getString(R.string.cate19));
			cate.setUrl("catid=9093&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a19);
			cate.setFavorateFilesCount(favoraiteCounts[18]);
			cate.setDownloadedFilesCount(downloadedCounts[18]);
			// Fallback here is 113.
			if(counts[18]!=0){
				cate.setFilesCount(counts[18]);
			}else{
				cate.setFilesCount(113);
			}		
			cateList[18]=cate;
			cate= new Category(context);
			cate.setCategoryID(20);
			cate.setName(context.getString(R.string.cate21));
			cate.setUrl("catid=9091&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a22);
			cate.setFavorateFilesCount(favoraiteCounts[19]);
			cate.setDownloadedFilesCount(downloadedCounts[19]);
			if(counts[19]!=0){
				cate.setFilesCount(counts[19]);
			}else{
				cate.setFilesCount(114);
			}		
			cateList[19]=cate;
			cate= new Category(context);
			cate.setCategoryID(21);
			cate.setName(context.getString(R.string.cate23));
			cate.setUrl("catid=9092&action=getaudiofiles&pwd=PASSWORD_5");
			cate.setIconID(R.drawable.a23);
			cate.setFavorateFilesCount(favoraiteCounts[20]);
			cate.setDownloadedFilesCount(downloadedCounts[20]);
			// The last slot falls back to 112; after this block every slot of the array is
			// non-null.
			if(counts[20]!=0){
				cate.setFilesCount(counts[20]);
			}else{
				cate.setFilesCount(112);
			}		
			cateList[20]=cate;
		}
		// Returns the shared array itself, so a caller that changes an entry through its setters
		// changes it for every other caller too.
		return cateList;
	} 

	// Always rebuilds the cached list from the current database counts
	public static Category[] getCategoryNewList(Context context){
		Category cate;
		int[] counts;
		int[] favoraiteCounts;
		int[] downloadedCounts;
		// Unlike getCategoryList, this method reads the counts on every call, with the same open,
		// read, close order and the same need for at least 21 entries in each array.
		TracksDataSource traks= new TracksDataSource(context);
		traks.open();
		counts=traks.getCounts();
		favoraiteCounts=traks.getCountsFavoraite();
		downloadedCounts=traks.getCountsDownloaded();
		traks.close();
		// Assigning a new array replaces the shared cache, so later getCategoryList and
		// GetFilesForCategory calls see these counts; arrays and Category objects handed out
		// earlier are not updated and keep their old values.
		cateList=new Category[21];
		// Each block from here sets the same ID, name, query string, icon and fallback as the
		// matching block in getCategoryList; the two must stay in step, because getCategoryList
		// serves whichever of them ran last.
		cate= new Category(context);
		cate.setCategoryID(1);
		cate.setName(context.getString(R.string.cate1));
		cate.setUrl("catid=2&action=getaudiofiles&pwd=PASSWORD_1");
		cate.setIconID(R.drawable.a16);
		cate.setFavorateFilesCount(favoraiteCounts[0]);
		cate.setDownloadedFilesCount(downloadedCounts[0]);
		// Example: a database count of 0 at index 0 becomes 114, the fallback used for most
		// categories.
		if(counts[0]!=0){
			cate.setFilesCount(counts[0]);
		}else{
			cate.setFilesCount(114);
		}
		cateList[0]=cate;
		cate= new Category(context);
		cate.setCategoryID(2);
		cate.setName(context.getString(R.string.cate2));
		cate.setUrl("catid=1&action=getaudiofiles&pwd=PASSWORD_2");
		cate.setIconID(R.drawable.a10);
		cate.setFavorateFilesCount(favoraiteCounts[1]);
		cate.setDownloadedFilesCount(downloadedCounts[1]);
		if(counts[1]!=0){
			cate.setFilesCount(counts[1]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[1]=cate;
		cate= new Category(context);
		cate.setCategoryID(3);
		cate.setName(context.getString(R.string.cate3));
		cate.setUrl("catid=1025&action=getaudiofiles&pwd=PASSWORD_3");
		cate.setIconID(R.drawable.a18);
		cate.setFavorateFilesCount(favoraiteCounts[2]);
		cate.setDownloadedFilesCount(downloadedCounts[2]);
		if(counts[2]!=0){
			cate.setFilesCount(counts[2]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[2]=cate;
		cate= new Category(context);
		cate.setCategoryID(4);
		cate.setName(context.getString(R.string.cate4));
		cate.setUrl("catid=7&action=getaudiofiles&pwd=PASSWORD_4");
		cate.setIconID(R.drawable.a11);
		cate.setFavorateFilesCount(favoraiteCounts[3]);
		cate.setDownloadedFilesCount(downloadedCounts[3]);
		// Index 3 falls back to 108.
		if(counts[3]!=0){
			cate.setFilesCount(counts[3]);
		}else{
			cate.setFilesCount(108);
		}		
		cateList[3]=cate;
		cate= new Category(context);
		cate.setCategoryID(5);
		cate.setName(context.getString(R.string.cate5));
		cate.setUrl("catid=9&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a14);
		cate.setFavorateFilesCount(favoraiteCounts[4]);
		cate.setDownloadedFilesCount(downloadedCounts[4]);
		if(counts[4]!=0){
			cate.setFilesCount(counts[4]);
		}else{
			cate.setFilesCount(114);
		}			
		cateList[4]=cate;
		cate= new Category(context);
		cate.setCategoryID(6);
		cate.setName(context.getString(R.string.cate6));
		cate.setUrl("catid=1009&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a12);
		cate.setFavorateFilesCount(favoraiteCounts[5]);
		cate.setDownloadedFilesCount(downloadedCounts[5]);
		if(counts[5]!=0){
			cate.setFilesCount(counts[5]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[5]=cate;
		cate= new Category(context);
		cate.setCategoryID(7);
		cate.setName(context.getString(R.string.cate7));
		cate.setUrl("catid=4066&action=getaudiofiles&pwd=PASSWORD_4");
		cate.setIconID(R.drawable.a1);
		cate.setFavorateFilesCount(favoraiteCounts[6]);
		cate.setDownloadedFilesCount(downloadedCounts[6]);
		// Index 6 falls back to 62.
		if(counts[6]!=0){
			cate.setFilesCount(counts[6]);
		}else{
			cate.setFilesCount(62);
		}			
		cateList[6]=cate;
		cate= new Category(context);
		cate.setCategoryID(8);
		cate.setName(context.getString(R.string.cate8));
		cate.setUrl("catid=3064&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a17);
		cate.setFavorateFilesCount(favoraiteCounts[7]);
		cate.setDownloadedFilesCount(downloadedCounts[7]);
		if(counts[7]!=0){
			cate.setFilesCount(counts[7]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[7]=cate;
		cate= new Category(context);
		cate.setCategoryID(9);
		cate.setName(context.getString(R.string.cate9));
		cate.setUrl("catid=8086&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a7);
		cate.setFavorateFilesCount(favoraiteCounts[8]);
		cate.setDownloadedFilesCount(downloadedCounts[8]);
		if(counts[8]!=0){
			cate.setFilesCount(counts[8]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[8]=cate;
		cate= new Category(context);
		cate.setCategoryID(10);
		cate.setName(context.getString(R.string.cate10));
		cate.setUrl("catid=8090&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a3);
		cate.setFavorateFilesCount(favoraiteCounts[9]);
		cate.setDownloadedFilesCount(downloadedCounts[9]);
		if(counts[9]!=0){
			cate.setFilesCount(counts[9]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[9]=cate;
		cate= new Category(context);
		cate.setCategoryID(11);
		cate.setName(context.getString(R.string.cate11));
		cate.setUrl("catid=9098&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a2);
		cate.setFavorateFilesCount(favoraiteCounts[10]);
		cate.setDownloadedFilesCount(downloadedCounts[10]);
		if(counts[10]!=0){
			cate.setFilesCount(counts[10]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[10]=cate;
		cate= new Category(context);
		cate.setCategoryID(12);
		cate.setName(context.getString(R.string.cate12));
		cate.setUrl("catid=9099&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a6);
		cate.setFavorateFilesCount(favoraiteCounts[11]);
		cate.setDownloadedFilesCount(downloadedCounts[11]);
		if(counts[11]!=0){
			cate.setFilesCount(counts[11]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[11]=cate;
		cate= new Category(context);
		cate.setCategoryID(13);
		cate.setName(context.getString(R.string.cate13));
		cate.setUrl("catid=9096&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a5);
		cate.setFavorateFilesCount(favoraiteCounts[12]);
		cate.setDownloadedFilesCount(downloadedCounts[12]);
		if(counts[12]!=0){
			cate.setFilesCount(counts[12]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[12]=cate;
		cate= new Category(context);
		cate.setCategoryID(14);
		cate.setName(context.getString(R.string.cate14));
		cate.setUrl("catid=9095&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a9);
		cate.setFavorateFilesCount(favoraiteCounts[13]);
		cate.setDownloadedFilesCount(downloadedCounts[13]);
		if(counts[13]!=0){
			cate.setFilesCount(counts[13]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[13]=cate;
		cate= new Category(context);
		cate.setCategoryID(15);
		cate.setName(context.getString(R.string.cate15));
		cate.setUrl("catid=3063&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a8);
		cate.setFavorateFilesCount(favoraiteCounts[14]);
		cate.setDownloadedFilesCount(downloadedCounts[14]);
		// Index 14 falls back to 96.
		if(counts[14]!=0){
			cate.setFilesCount(counts[14]);
		}else{
			cate.setFilesCount(96);
		}		
		cateList[14]=cate;
		cate= new Category(context);
		cate.setCategoryID(16);
		cate.setName(context.getString(R.string.cate16));
		cate.setUrl("catid=1011&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a15);
		cate.setFavorateFilesCount(favoraiteCounts[15]);
		cate.setDownloadedFilesCount(downloadedCounts[15]);
		if(counts[15]!=0){
			cate.setFilesCount(counts[15]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[15]=cate;
		cate= new Category(context);
		cate.setCategoryID(17);
		cate.setName(context.getString(R.string.cate17));
		cate.setUrl("catid=3&action=getaudiofiles&pwd=PASSWORD_4");
		cate.setIconID(R.drawable.a13);
		cate.setFavorateFilesCount(favoraiteCounts[16]);
		cate.setDownloadedFilesCount(downloadedCounts[16]);
		if(counts[16]!=0){
			cate.setFilesCount(counts[16]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[16]=cate;
		cate= new Category(context);
		cate.setCategoryID(18);
		cate.setName(context.getString(R.string.cate18));
		cate.setUrl("catid=9097&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a4);
		cate.setFavorateFilesCount(favoraiteCounts[17]);
		cate.setDownloadedFilesCount(downloadedCounts[17]);
		if(counts[17]!=0){
			cate.setFilesCount(counts[17]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[17]=cate;
		cate= new Category(context);
		cate.setCategoryID(19);
		cate.setName(context.getString(R.string.cate19));
		cate.setUrl("catid=9093&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a19);
		cate.setFavorateFilesCount(favoraiteCounts[18]);
		cate.setDownloadedFilesCount(downloadedCounts[18]);
		// Index 18 falls back to 113.
		if(counts[18]!=0){
			cate.setFilesCount(counts[18]);
		}else{
			cate.setFilesCount(113);
		}		
		cateList[18]=cate;
		cate= new Category(context);
		cate.setCategoryID(20);
		cate.setName(context.getString(R.string.cate21));
		cate.setUrl("catid=9091&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a22);
		cate.setFavorateFilesCount(favoraiteCounts[19]);
		cate.setDownloadedFilesCount(downloadedCounts[19]);
		if(counts[19]!=0){
			cate.setFilesCount(counts[19]);
		}else{
			cate.setFilesCount(114);
		}		
		cateList[19]=cate;
		cate= new Category(context);
		cate.setCategoryID(21);
		cate.setName(context.getString(R.string.cate23));
		cate.setUrl("catid=9092&action=getaudiofiles&pwd=PASSWORD_5");
		cate.setIconID(R.drawable.a23);
		cate.setFavorateFilesCount(favoraiteCounts[20]);
		cate.setDownloadedFilesCount(downloadedCounts[20]);
		// Index 20 falls back to 112: a counts[20] of 0 gives 112, and a counts[20] of 5 gives 5.
		if(counts[20]!=0){
			cate.setFilesCount(counts[20]);
		}else{
			cate.setFilesCount(112);
		}		
		cateList[20]=cate;
		// Returns the newly cached array, the same reference that later getCategoryList calls
		// return until the next rebuild.
		return cateList;
	} 
}
