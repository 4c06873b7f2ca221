/*
 * Shows the downloaded tracks of one category as a searchable list and opens the media player for
 * the tapped track. onCreate resolves the category from the CATEID extra and publishes its ID
 * through a static field on TracksDataSource. It also raises refresh flags on the favourite and
 * downloaded screens, then loads the downloaded songs and binds SpecialAdapter over the static
 * TracksDataSource.trackList. Search text runs SoundTrackFilter, which reads that same static
 * array and replaces the list's adapter with one over the matches. A row tap runs MyTask, which
 * sets up the player's track state and starts MediaPlayerActivity.
 */
package com.brimebex.holyquran;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.brimebex.holyquran.db.Track;
import com.brimebex.holyquran.db.TracksDataSource;

import java.util.ArrayList;

public final class NewsDownloadedFragment extends Activity implements View.OnClickListener, AdListener{
	private ListView list;	
	SpecialAdapter adapter;
	private TextView title;
	private AdView adView;
	private EditText edTxtSearch;
	private TracksDataSource traks;
	private ProgressDialog mProgress;
	private int index = 0;
	private TextView txtEmptyList;
	private int categoryID;
	private Activity activity;
	private boolean isFilterPress = false;
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry even though the screen opens with a focusable search
		// box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.news_search_only);
		// Raises static NeedUpdate flags that belong to the favourite and downloaded screens.
		FavoraiteFragment.NeedUpdate = true;
		DownloadedFragment.NeedUpdate = true;
		// CATEID is an index into Category.getCategoryList, with a default of 1. The real category
		// ID is read from that entry and is also stored statically on TracksDataSource.
		cateIndex = getIntent().getIntExtra("CATEID", 1);
		categoryID= Category.getCategoryList(this)[cateIndex].getCategoryID();
		TracksDataSource.currentCategoryID =categoryID;
		title =(TextView)findViewById(R.id.txtVwSinger);
		title.setText (Category.getCategoryList(this)[cateIndex].getName ());
		adView = (AdView)this.findViewById(R.id.adView);   
		adView.setAdListener(this);
		adView.loadAd(new AdRequest());
		btnType = (ImageButton)findViewById(R.id.btnType);
		btnType.setBackgroundResource(Category.getCategoryList(this)[cateIndex].getIconID());
		list = (ListView)findViewById (R.id.list);
		list.setEmptyView(findViewById(android.R.id.empty));
		txtEmptyList = (TextView)findViewById(android.R.id.empty);
		edTxtSearch = (EditText)findViewById (R.id.edTxtSearch);

		TextWatcher filterTextWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				adapter.getFilter().filter(s);
			}
		};
		edTxtSearch.addTextChangedListener(filterTextWatcher);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ParmaPetit-Normal.ttf");
		edTxtSearch.setTypeface(font);

		btnBack=(ImageButton)findViewById(R.id.btnBack);
		btnBack.setOnClickListener (this);
		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out); 
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in); 			

		// The order matters here: open, run getDownloadedSongs for the category, then close. Its
		// return value is ignored, and only afterwards is the adapter built from the static
		// TracksDataSource.trackList.
		traks = new TracksDataSource (this);
		txtEmptyList.setText (R.string.downloadedFileEmpty);
		traks.open ();
		traks.getDownloadedSongs(categoryID);
		traks.close ();

		adapter = new SpecialAdapter(this, TracksDataSource.trackList);
		list.setAdapter(adapter);

		activity = this;
	}

	public void onClick (View v) {
		if (v.getId () == R.id.btnBack) {

			onBackPressed ();
		} 

	}

	private int cateIndex;


	private ImageButton btnBack;
	private ImageButton btnType;
	private String[] news = {};

	private Integer[] newsTypes = {};



	/**
	 * Row adapter over a fixed Track array. Each filter result gets a new instance instead of
	 * changing the data in place.
	 */
	private class SpecialAdapter extends BaseAdapter {
		ProgressDialog progress;
		Filter filter;
		Context context;
		private int[] colors = new int[] { 0x33EBF1F6, 0x3389C3EB };
		private LayoutInflater mInflater;

		private Track[] data;

		public SpecialAdapter(Context activity, Track[] data) {
			context = activity;
			mInflater = LayoutInflater.from(activity);
			this.data = data;
		}

		/**
		 * The filter is created lazily, once per adapter instance.
		 */
		public Filter getFilter() {
			if (filter == null)
				filter = new SoundTrackFilter();
			return filter;
		}

		public int getCount() { 
			return data.length;
		}

		public Object getItem(int position) {

			return data[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// When convertView is not null, we can reuse it directly, there is no need to reinflate it. 
			// We only inflate a new View when the convertView supplied by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.news_item, null);

				// Creates a ViewHolder and stores references to the child views

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.headline);
				holder.ayaNo = (TextView) convertView.findViewById(R.id.newsType);
				holder.noOfAya = (TextView)convertView.findViewById(R.id.txtVwnoOfAya);
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			convertView.setBackgroundResource(R.anim.listitem_bg);

			// Line breaks in titles are flattened to spaces. The number column shows the 1-based
			// position in this adapter, so after filtering it counts matches, not the track's
			// place in the full list.
			holder.text.setText(data[position].getTitle().replace("\n", " "));
			holder.ayaNo.setText(position + 1 + "");
			holder.noOfAya.setText(data[position].getNoOfAya() + "");
			// The list's click listener is replaced on every row bind, and every version behaves
			// alike. It reads the item from whichever adapter the list holds at click time. A tap
			// on row 0 of two matches therefore gets the first match, not row 0 of the full list.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View v,
						int position, long arg3) {
					Track selectedTrack = (Track)list.getAdapter().getItem(position);
					// The track's getPosition value, not the row index, is what the player setup
					// receives.
					task = new MyTask(selectedTrack.getPosition());
					task.execute();
					// Rebinds the adapter made in onCreate. Clearing the search text then fires
					// onTextChanged, and the empty query makes the filter bind a fresh adapter
					// over the full list.
					adapter.notifyDataSetChanged();
					list.setAdapter(adapter);
					edTxtSearch.setText("");
					list.invalidateViews();
				}
			});
			return convertView;
		}

	}

	/**
	 * doInBackground runs on AsyncTask's worker thread. It passes the stored position to
	 * MediaPlayerActivity.initCurrentTrackInfo, then starts the player with the category's
	 * displayed name and its index. Any exception is logged, and the task still returns true,
	 * which onPostExecute ignores.
	 */
	public class MyTask extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog progress;
		/**
		 * The default of 1 is always overwritten by the only constructor.
		 */
		int pos = 1;
		public MyTask(int position){
			pos = position;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			try {
				
				MediaPlayerActivity.initCurrentTrackInfo(pos, 1, false);
				Intent intent = new Intent(NewsDownloadedFragment.this, MediaPlayerActivity.class);
				intent.putExtra("CATENAME", title.getText());
				intent.putExtra("CATEID", cateIndex);
				startActivity(intent); 
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} catch (Exception e) {
				Log.e("MyTask", e.getMessage() + "");
			}
			return true;
		}

		/**
		 * Returns true only when an active network exists and is connected. Null network info or
		 * any exception during the lookup yields false.
		 */
		boolean isOnline() {
			boolean haveConnectedNetwork = false;
			try
			{
				ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null && ni.isConnected())
					return true;
				else
					return false;

			} catch (Exception e) {       
			}
			return haveConnectedNetwork;
		}
	}
	/**
	 * None of the ad callbacks take any action, so ad events leave this screen unchanged.
	 */
	@Override
	public void onPresentScreen(Ad arg0) {

	}


	@Override
	public void onDismissScreen(Ad arg0) {

	}


	@Override
	public void onLeaveApplication(Ad arg0) {

	}


	@Override
	public void onReceiveAd(Ad arg0) {

	}


	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}



	/**
	 * Holds a row's three text views in the row's tag so that reused rows skip findViewById.
	 */
	static class ViewHolder {
		TextView text;
		TextView ayaNo;
		TextView noOfAya;
	}

	private Animation animFadeOut;
	private Animation animFadeIn;
	private MyTask task = null;

	
	/**
	 * Always searches the static TracksDataSource.trackList, never the previous filter result, so
	 * every query covers the full downloaded set.
	 */
	private class SoundTrackFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			constraint = constraint.toString().toLowerCase();
			FilterResults newFilterResults = new FilterResults();
			// Lowercasing both the title and the query makes matching case-insensitive, so "ab"
			// matches a title containing "AB". An empty query returns the whole array.
			if (constraint != null && constraint.length() > 0) {
				ArrayList<Track> auxData = new ArrayList<Track>();
				for (int i = 0; i < TracksDataSource.trackList.length; i++) {
					if (TracksDataSource.trackList[i].getTitle().toLowerCase().contains(constraint))
						auxData.add(TracksDataSource.trackList[i]);
				}
				newFilterResults.count = auxData.size();
				newFilterResults.values = auxData;
			} else {
				newFilterResults.count =TracksDataSource.trackList.length;
				newFilterResults.values = TracksDataSource.trackList;
			}
			return newFilterResults;
		
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// An empty query restores the full list and the default empty-list message. A query
			// with no match switches the empty view's text to the no-result message. Later
			// non-empty results leave that text as it is, but with matches present the empty view
			// stays hidden.
			if (constraint == null || constraint.length() <= 0) {
				txtEmptyList.setText (getString(R.string.downloadedFileEmpty));
				SpecialAdapter adapter = new SpecialAdapter(NewsDownloadedFragment.this, TracksDataSource.trackList);
				list.setAdapter(adapter);
				
			} else {
				// values is an ArrayList here because performFiltering stores the plain array only
				// for the empty query, which the branch above handles.
				ArrayList<Track> filteredTracks = (ArrayList<Track>) results.values;
				Track[] arrayOfTracks = new Track[filteredTracks.size()];
				int j = 0;
				for(Track t :filteredTracks){
					arrayOfTracks[j] = t;
					j++;
				}
				if (filteredTracks.size() == 0)
					txtEmptyList.setText (getString(R.string.noResultForSearchDownloaded));
				SpecialAdapter adapter = new SpecialAdapter(NewsDownloadedFragment.this, arrayOfTracks);
				list.setAdapter(adapter);

			}
		}
	}

	/**
	 * Same connectivity check as MyTask.isOnline, but it uses this activity as the context instead
	 * of the stored activity field.
	 */
	boolean isOnline() {
		boolean haveConnectedNetwork = false;
		try
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnected())
				return true;
			else
				return false;

		} catch (Exception e) {       
		}
		return haveConnectedNetwork;
	}
}
