/*
 * Shows the favourite tracks of one category in a searchable list and opens the player for the
 * track the user taps. onCreate reads the category index from the intent, loads that category's
 * favourites through TracksDataSource and binds the static TracksDataSource.trackList to a
 * SpecialAdapter. Each change to the search text runs SoundTrackFilter, which puts a new adapter
 * on the list built from the matching titles. A tap runs MyTask, which sets the player's current
 * track and starts MediaPlayerActivity. The screen shares static state with other classes:
 * trackList, currentCategoryID and the NeedUpdate flags of two other screens.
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

public final class NewsFavFragment extends Activity implements View.OnClickListener, AdListener {
	private AdView adView;
	private ListView list;
	private ImageButton btnBack;
	private ImageButton btnType;
	private Activity activity;
		
	private int index = 0;
	private EditText edTxtSearch;
	private TextView title;
			
	private int categoryID; 
	private TextView txtEmptyList;
	private int cateIndex;
	
	private TracksDataSource traks;
	
	private Animation animFadeOut; 
	private Animation animFadeIn; 
		
	private MyTask task = null;
	SpecialAdapter adapter;
	private boolean isFilterPress = false;
	private int currentFilter = 1;
	private ProgressDialog mProgress;
	
	private String[] news = {};
	private Integer[] newsTypes = {};
		

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.news_search_only);
		
		// Sets the static NeedUpdate flags of the favourites and downloaded screens each time this
		// activity is created.
		FavoraiteFragment.NeedUpdate = true;
		DownloadedFragment.NeedUpdate = true;
		 
		// Defaults to 1 when the extra is missing; the value is an index into
		// Category.getCategoryList, so it must be inside that array's bounds or the next line
		// throws.
		cateIndex =  getIntent().getIntExtra("CATEID", 1);
		
		 categoryID = Category.getCategoryList(NewsFavFragment.this)[cateIndex].getCategoryID();
		 // Publishes the category id in a static field of TracksDataSource, shared across classes.
		 TracksDataSource.currentCategoryID = categoryID;
		 
		 title = (TextView)findViewById(R.id.txtVwSinger);
		 title.setText(Category.getCategoryList(NewsFavFragment.this)[cateIndex].getName());
		 
		
		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(this);
		adView.loadAd(new AdRequest());
					
		btnType = (ImageButton) findViewById(R.id.btnType);
		btnType.setBackgroundResource(Category.getCategoryList(NewsFavFragment.this)[cateIndex].getIconID());
				
		edTxtSearch = (EditText) findViewById(R.id.edTxtSearch);
		
		TextWatcher filterTextWatcher = new TextWatcher() {
		    public void afterTextChanged(Editable s) {}
		    public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Always filters through the adapter created in onCreate, because publishResults
				// binds new local adapters and never replaces this field.
				adapter.getFilter().filter(s);
			}
		};

		edTxtSearch.addTextChangedListener(filterTextWatcher);		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/ParmaPetit-Normal.ttf");  
		edTxtSearch.setTypeface(font);
	
		
		list = (ListView) findViewById(R.id.list);
		// The list shows this view whenever its adapter has zero rows; its text is switched
		// between the "no favourites" and "no search result" messages.
		list.setEmptyView(findViewById(android.R.id.empty));
		txtEmptyList = (TextView)findViewById(android.R.id.empty);
		
		
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		
		//animations
		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		
		traks = new TracksDataSource(NewsFavFragment.this);
		
		txtEmptyList.setText(R.string.favFileEmpty);
		// The source is opened just for this read and closed again.
		traks.open();
		traks.getFavoraiteSongs(categoryID);
		traks.close();
		
		// The adapter reads the static trackList that the favourites query above is relied on to
		// fill, not a returned value.
		adapter = new SpecialAdapter(NewsFavFragment.this,TracksDataSource.trackList);
		list.setAdapter(adapter);
		
		// Kept for MyTask.isOnline, which needs a Context from inside the inner class.
		activity = NewsFavFragment.this;
		
	}
 
	@Override
	public void onClick(View v) {
		// Only the back button registers this listener.
		if (v.getId() == R.id.btnBack) {
			onBackPressed();
		}
		
	}

	/**
	 * The ad callbacks are required by AdListener and do nothing.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
			
	/**
	 * Adapts a fixed Track array: the row count is its length and the item id is the position.
	 */
	private class SpecialAdapter extends BaseAdapter {
		Filter filter;
		ProgressDialog progress;
		
		private int[] colors = new int[] { 0x33EBF1F6, 0x3389C3EB };

		private LayoutInflater mInflater;
		private Track[] data;
		Context context;

		public SpecialAdapter(Context context, Track[] items) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			this.data = items;
		}
		
		/**
		 * Created once per adapter on first use.
		 */
		public Filter getFilter() {
			if(filter == null) {
				filter = new SoundTrackFilter();
			}
			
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

		/**
		 * Reuses a recycled row when given one, reading its cached views from the ViewHolder tag
		 * instead of searching again.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.news_item, null);

				holder = new ViewHolder();

				holder.text = (TextView) convertView.findViewById(R.id.headline);
				holder.ayaNo = (TextView) convertView.findViewById(R.id.newsType);
				holder.noOfAya = (TextView) convertView.findViewById(R.id.txtVwnoOfAya);
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			convertView.setBackgroundResource(R.anim.listitem_bg);
			holder.text.setText(data[position].getTitle().replace("\n", " "));
			// The number shown is the position in this adapter's array plus one, so after
			// filtering it restarts at 1; the first match is shown as 1 even if it is the fifth
			// favourite.
			holder.ayaNo.setText(String.valueOf(position+1));
			holder.noOfAya.setText(String.valueOf(data[position].getNoOfAya()));
			
		
			// Replaced on every getView call, so the last one set handles every tap.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The item comes from the list's current adapter, so a tap on a filtered list
					// picks from the filtered array.
					Track selectedTrack = (Track) list.getAdapter().getItem(position);
					
					// Passes the track's own stored position, not its row in the list.
					task = new MyTask(selectedTrack.getPosition());
					task.execute();
					adapter.notifyDataSetChanged();
					list.setAdapter(adapter);
					// Clearing the search text runs the filter with an empty query, which puts the
					// full list and the "no favourites" text back.
					edTxtSearch.setText("");
					list.invalidateViews();
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Holds the three TextViews of one row view so getView need not look them up again.
	 */
	static class ViewHolder {
		TextView text;
		TextView ayaNo;
		TextView noOfAya;
	}
	
	
	/**
	 * Matches a track when its lower-cased title contains the lower-cased query; the query "sin"
	 * matches the title "Ya Sin".
	 */
	private class SoundTrackFilter extends Filter{
		
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			constraint = constraint.toString().toLowerCase();
			FilterResults newFilterResults = new FilterResults();
			
			// An empty query skips matching and returns the full list.
			if(constraint != null && constraint.length() > 0) {
				ArrayList<Track> auxData = new ArrayList<Track>();
				
				for(int i = 0; i < TracksDataSource.trackList.length; i++) {
					
					if(TracksDataSource.trackList[i].getTitle().toLowerCase().contains(constraint)) {
						auxData.add(TracksDataSource.trackList[i]);
					} 
				}
				
				newFilterResults.count = auxData.size();
				newFilterResults.values = auxData;
			} else {
				newFilterResults.count = TracksDataSource.trackList.length; 
				// This branch returns the Track array itself, while the other returns an
				// ArrayList; publishResults must test the query the same way so its cast matches.
				newFilterResults.values = TracksDataSource.trackList;
			}
			
			return newFilterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The query here is the one passed to filter(), not the lower-cased copy, but its
			// emptiness is the same.
			if(constraint != null && constraint.length() > 0) {
				ArrayList<Track> newData = (ArrayList<Track>) results.values;
				Track[] arrayOfTracks = new Track[newData.size()];
				
				int i = 0;
				
				for(Track t: newData) {
					arrayOfTracks[i] = t;
					i++;
				}
				
				// Switches the empty-view text so zero matches read as "no result" instead of "no
				// favourites".
				if(newData.size() == 0) {
					txtEmptyList.setText(getString(R.string.noResultForSearchFav));
				}
				
				// A new adapter per result; the field adapter keeps the full list.
				SpecialAdapter adapter = new SpecialAdapter(NewsFavFragment.this,arrayOfTracks);
				list.setAdapter(adapter);
			} else {
				
				txtEmptyList.setText(getString(R.string.favFileEmpty));
				SpecialAdapter adapter = new SpecialAdapter(NewsFavFragment.this, TracksDataSource.trackList);
				list.setAdapter(adapter);
			}
		}

	}

	/**
	 * Start and play mediaPlayer
	 */
	public class MyTask extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog progress;
		/**
		 * Always overwritten by the constructor.
		 */
		int pos = 1;

		public MyTask(int position) {
				pos = position;
		}

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				
				// Sets the player's current track from pos before the player activity starts.
				MediaPlayerActivity.initCurrentTrackInfo(pos,1,false);
				
				Intent intent  = new Intent(NewsFavFragment.this, MediaPlayerActivity.class);
				// Hands over the displayed category name and index so the player opens in the same
				// category.
				intent.putExtra("CATENAME", title.getText());
				
				intent.putExtra("CATEID",cateIndex);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left );
				
			} catch (Exception e) {
				
			}
			// Returns true whether or not the launch threw; onPostExecute ignores the result.
			return true;
		}
		
		/**
		 * Returns false when there is no active network, when it is not connected, or when the
		 * lookup throws.
		 */
		boolean isOnline() {
			boolean connected = false;

			try {
				ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();

				if (ni != null && ni.isConnected()) {
					connected = true;
				}
			} catch (Exception e) {
				
			}

			return connected;
		}
	}
	
	/**
	 * Does the same check as MyTask.isOnline, but uses this activity as the Context.
	 */
	boolean isOnline() {
		boolean connected = false;

		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();

			if (ni != null && ni.isConnected()) {
				connected = true;
			}
		} catch (Exception e) {
			
		}

		return connected;
	}
}
