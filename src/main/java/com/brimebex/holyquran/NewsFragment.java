/*
 * Shows the tracks of one category, picked by the "CATEID" extra, and lets the user narrow them by
 * list type, by reciter and by a title search, then open one in the player. Every query goes
 * through the TracksDataSource held in traks: open() first, run the query, close() after, then
 * read the rows back from the static TracksDataSource.trackList. The list adapter and the reciter
 * spinner are rebuilt from that array after each query. If the "all" list is empty and a network
 * is up, the file list is fetched through Category.GetFilesForCategory, parsed from JSON and
 * inserted before the rebuild. Tapping a row runs MyTask, which sets the player's current track
 * and starts MediaPlayerActivity.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.brimebex.holyquran.db.Track;
import com.brimebex.holyquran.db.TracksDataSource;
import com.brimebex.holyquran.helperclasses.CallBack;
import com.brimebex.holyquran.helperclasses.MediaPlayerHolderValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity is its own click listener for the three filter buttons and the back button, and its
 * own banner-ad listener.
 */
public final class NewsFragment extends Activity implements View.OnClickListener,
		AdListener {
	/**
	 * The search box calls adapter.getFilter(), so this must be set before the user types;
	 * onCreate assigns it at its end, and most reloads replace it.
	 */
	SpecialAdapter adapter;
	private TextView title;
	private ListView list;
	private int index = 0;

	private String[] news = {};
	private Integer[] newsTypes = {};
	private TextView txtEmptyList;
	private ImageButton btnFilterFavorite;
	private ImageButton btnFilterAll;
	private ImageButton btnFilterDownloaded;
	private ImageButton btnType;
	private ImageButton btnBack;
	private Spinner spinnerArtist;
	private AdView adView;

	/**
	 * Holds the last MyTask started by a row tap.
	 */
	private MyTask task = null;
	private ProgressDialog mProgress;

	private EditText edTxtSearch;
	/**
	 * Queries on this source do not hand rows back here; after each one the code reads
	 * TracksDataSource.trackList.
	 */
	private TracksDataSource traks;
	private Animation animFadeIn;
	private Animation animFadeOut;
	private boolean isFilterPress = false;
	/**
	 * Picks which query the spinner and the filter buttons run and which empty-list text the
	 * search shows. It starts at 1, so onCreate always takes the "all" branch.
	 */
	private int currentFilter = 1; // 1= all / 2 = favoraites / 3= downloaded
	private Activity activity;
	/**
	 * cateIndex indexes the array from Category.getCategoryList; categoryID is that entry's ID and
	 * is the key used in every database call.
	 */
	private int cateIndex;
	private int categoryID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden at start even though the search box is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.news);
		// Sets the static NeedUpdate flag of each of the three other screens to true.
		MainFragment.NeedUpdate = true;
		FavoraiteFragment.NeedUpdate = true;
		DownloadedFragment.NeedUpdate = true;

		// Falls back to index 1 when the extra is missing.
		cateIndex = getIntent().getIntExtra("CATEID", 1);
		categoryID = Category.getCategoryList(this)[cateIndex].getCategoryID();
		// Published statically so other code using TracksDataSource can read the current category.
		TracksDataSource.currentCategoryID = categoryID;

		title = (TextView) findViewById(R.id.txtVwSinger);
		title.setText(Category.getCategoryList(this)[cateIndex].getName());
		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(this);
		// The ad's listener callbacks further down are all empty.
		adView.loadAd(new AdRequest());

		btnType = (ImageButton) findViewById(R.id.btnType);

		btnType.setBackgroundResource(Category.getCategoryList(this)[cateIndex]
				.getIconID());

		list = (ListView) findViewById(R.id.list);
		// The empty view shows whenever the adapter's count is 0; its text is swapped for each
		// filter and for failed searches.
		list.setEmptyView(findViewById(android.R.id.empty));
		txtEmptyList = (TextView) findViewById(android.R.id.empty);

		btnFilterFavorite = (ImageButton) findViewById(R.id.btnFavoraitListItems);
		btnFilterFavorite.setOnClickListener(this);
		btnFilterAll = (ImageButton) findViewById(R.id.btnAllListItems);
		btnFilterAll.setOnClickListener(this);
		btnFilterDownloaded = (ImageButton) findViewById(R.id.btnDownloadedListItems);
		btnFilterDownloaded.setOnClickListener(this);

		edTxtSearch = (EditText) findViewById(R.id.edTxtSearch);

		TextWatcher filterTextWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs SoundTrackFilter on every keystroke. It searches whatever
				// TracksDataSource.trackList holds, which reflects the current list type and
				// reciter choice.
				adapter.getFilter().filter(s);
			}
		};

		edTxtSearch.addTextChangedListener(filterTextWatcher);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/ParmaPetit-Normal.ttf");
		edTxtSearch.setTypeface(font);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		traks = new TracksDataSource(this);
		spinnerArtist = (Spinner) findViewById(R.id.spinnerArtist);
		spinnerArtist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String artistName = (String) parent.getItemAtPosition(position);
				traks.open();
				// Position 0 means every reciter. For example, with currentFilter 2 and position 3
				// selected, the call is getFavoraiteSongs(categoryID, name at position 3).
				if (currentFilter == 1) {
					if (position > 0) traks.getAllTracks(categoryID, artistName); else traks.getAllTracks(categoryID);
				} else if (currentFilter == 2) {
					if (position > 0) traks.getFavoraiteSongs(categoryID, artistName); else traks.getFavoraiteSongs(categoryID);
				} else {
					if (position > 0) traks.getDownloadedSongs(categoryID, artistName); else traks.getDownloadedSongs(categoryID);
				}
				traks.close();
				adapter = new SpecialAdapter(NewsFragment.this, TracksDataSource.trackList);
				list.setAdapter(adapter);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Sets the button highlights, empty text and first query for the active list type; only
		// the "all" branch can trigger a download.
		if (currentFilter == 1) {
			btnFilterFavorite.setBackgroundResource(R.drawable.fav_list);
			btnFilterDownloaded.setBackgroundResource(R.drawable.download_list);
			btnFilterAll.setBackgroundResource(R.drawable.all_list_selected);
			txtEmptyList.setText(R.string.emptynamenote);
			// Stays open across the emptiness check and is closed at the end of this branch.
			traks.open();
			traks.getAllTracks(categoryID);
			// check if there is any files, otherwise get from server to the DB
			if (TracksDataSource.trackList == null
					|| TracksDataSource.trackList.length == 0) {
				// A download is tried only when the category has no stored tracks; offline, the
				// user just gets a toast and an empty list.
				if (isOnline()) {
					Category cate = new Category(this);

					// The dialog is dismissed at the end of the callback whether or not the fetch
					// succeeded.
					mProgress = ProgressDialog.show(this, getString(R.string.app_name), getString(R.string.downloadingFileList));
					// Expects a JSON object with a "Data" array. Each entry with a non-empty "URL"
					// becomes a row of Name, URL, category ID, FlexField1 and an empty string. For
					// example, three entries with one blank URL give two inserts and a files count
					// of 2.
					cate.GetFilesForCategory(cateIndex, new CallBack<String>() {
						@Override
						public void onFinished(boolean succeeded,
								String result, String error) {
							if (succeeded) {
								try {
									// The callback opens and, in finally, closes the source itself
									// instead of relying on the open from onCreate.
									traks.open();
									JSONObject json = new JSONObject(result);
									if (json != null && json.length() > 0) {
										// The category ID goes to insertTrack as text, e.g. 7
										// becomes "7".
										String ID = categoryID + "";
										int count = 0;
										if (!json.isNull("Data")
												&& json.getJSONArray("Data")
														.length() > 0) {
											JSONArray subItem = json
													.getJSONArray("Data");
											for (int j = 0; j < subItem
													.length(); j++) {
												// A bad entry only logs its message and is skipped,
												// so the rest of the array is still inserted.
												try {
													JSONObject subItemObject = subItem
															.getJSONObject(j);

													if (subItemObject
															.getString("URL") != ""
															&& subItemObject
																	.getString(
																			"URL")
																	.length() > 0) {
														count++;
														traks.insertTrack(
																subItemObject
																		.getString("Name"),
																subItemObject
																		.getString("URL"),
																ID,
																subItemObject
																		.getString("FlexField1"),
																"");
													}

												} catch (Exception ex) {
													Log.e("trackSync", ex
															.getMessage() + "");
												}
											}
											// The category's files count changes only when "Data"
											// had at least one element.
											Category.getCategoryList(
													NewsFragment.this)[cateIndex]
													.setFilesCount(count);
										}
									}
									// Re-queries so trackList holds the new rows, then refills the
									// spinner and rebuilds the adapter from them.
									traks.getAllTracks(categoryID);
									fillArtistSpinner();

									adapter = new SpecialAdapter(
											NewsFragment.this,
											TracksDataSource.trackList);
									list.setAdapter(adapter);
								} catch (JSONException e) {
									// Malformed JSON leaves the list as it was, and the dialog
									// below is still dismissed.
									e.printStackTrace();
								} finally {
									traks.close();
								}
							}
							mProgress.dismiss();
						}
					});
				} else {
					Toast.makeText(this, this.getString(R.string.noInternet),
							Toast.LENGTH_SHORT).show();
				}
			}
			traks.close();

		} else if (currentFilter == 2) {
			btnFilterFavorite
					.setBackgroundResource(R.drawable.fav_list_selected);
			btnFilterDownloaded.setBackgroundResource(R.drawable.download_list);
			btnFilterAll.setBackgroundResource(R.drawable.all_list);
			txtEmptyList.setText(R.string.favFileEmpty);
			traks.open();
			traks.getFavoraiteSongs(categoryID);
			traks.close();
		} else if (currentFilter == 3) {
			btnFilterFavorite.setBackgroundResource(R.drawable.fav_list);
			btnFilterDownloaded
					.setBackgroundResource(R.drawable.download_list_selected);
			btnFilterAll.setBackgroundResource(R.drawable.all_list);
			txtEmptyList.setText(R.string.downloadedFileEmpty);
			traks.open();
			traks.getDownloadedSongs(categoryID);
			traks.close();
		}

		// Built from whatever trackList holds at this point; the download callback rebuilds both
		// again after it inserts.
		fillArtistSpinner();
		adapter = new SpecialAdapter(this, TracksDataSource.trackList);

		list.setAdapter(adapter);

		// Kept so MyTask's own isOnline can reach a Context.
		activity = this;

	}

	/** Fills the reciter filter from the category's stored tracks; the first entry shows all. */
	private void fillArtistSpinner() {
		traks.open();
		ArrayList<String> artists = traks.getArtistList(categoryID);
		traks.close();
		spinnerArtist.setAdapter(new FilterSpinnerAdapter(this,
				android.R.layout.simple_spinner_item, artists));
	}

	/**
	 * Matches titles case-insensitively by substring against the full TracksDataSource.trackList,
	 * not the adapter's current rows. For example, "fat" matches any title whose lowercase form
	 * contains "fat".
	 */
	private class SoundTrackFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Lowercased once so that each title is compared in lowercase too.
			constraint = constraint.toString().toLowerCase();

			FilterResults newFilterResults = new FilterResults();
			if (constraint != null && constraint.length() > 0) {
				ArrayList<Track> auxData = new ArrayList<Track>();

				for (int i = 0; i < TracksDataSource.trackList.length; i++) {
					if (TracksDataSource.trackList[i].getTitle()
							.toLowerCase().contains(constraint))
						auxData.add(TracksDataSource.trackList[i]);
				}
				newFilterResults.count = auxData.size();
				newFilterResults.values = auxData;

			} else {
				// An empty search returns the whole array as values, not a List; publishResults
				// checks the constraint before casting, so this array is never cast.
				newFilterResults.count = TracksDataSource.trackList.length;
				newFilterResults.values = TracksDataSource.trackList;
			}

			return newFilterResults;
		}

		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			if (constraint != null && constraint.length() > 0) {
				Track[] arrayOfTracks;
				List<Track> filteredList = (List<Track>) results.values;
				// Copied into an array because SpecialAdapter takes Track[].
				arrayOfTracks = new Track[filteredList.size()];
				int i = 0;
				for (Track t : filteredList) {
					arrayOfTracks[i] = t;
					i++;
				}
				// Only a search with zero matches changes the empty text, picking the message for
				// the current list type.
				if (filteredList.size() == 0) {
					if (currentFilter == 1) {
						txtEmptyList
								.setText(getString(R.string.noResultForSearchAll));
					} else if (currentFilter == 2) {
						txtEmptyList
								.setText(getString(R.string.noResultForSearchFav));

					} else {
						txtEmptyList
								.setText(getString(R.string.noResultForSearchDownloaded));

					}
				}

				// The new adapter goes on the list but not into the adapter field, so later
				// keystrokes keep using the field adapter's single filter.
				SpecialAdapter tadapt = new SpecialAdapter(NewsFragment.this,
						arrayOfTracks);
				list.setAdapter(tadapt);
			} else {
				// A cleared search restores the list type's normal empty text and the full array.
				if (currentFilter == 1) {
					txtEmptyList.setText(getString(R.string.emptynamenote));
				} else if (currentFilter == 2) {
					txtEmptyList.setText(getString(R.string.favFileEmpty));
				} else {
					txtEmptyList.setText(getString(R.string.downloadedFileEmpty));
				}
				SpecialAdapter tadapt = new SpecialAdapter(NewsFragment.this,
						TracksDataSource.trackList);
				list.setAdapter(tadapt);

			}

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// Adds the menu that holds the refresh item.
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Refresh re-downloads the category's file list and replaces its stored rows. It uses the
		// same parsing and insert rules as the first-load path in onCreate.
		case R.id.refresh:
			if (isOnline()) {

				// Opened here and closed in the callback on both the success and failure paths.
				traks.open();
				Category cate = new Category(NewsFragment.this);

				mProgress = ProgressDialog.show(this, getString(R.string.app_name), getString(R.string.downloadingFileList));
				cate.GetFilesForCategory(cateIndex, new CallBack<String>() {
					@Override
					public void onFinished(boolean succeeded, String result,
							String error) {
						if (succeeded) {
							try {
								traks.open();
								// The JSONObject constructor throws on malformed text before
								// deleteCategory runs, so a bad response keeps the old rows.
								JSONObject json = new JSONObject(result);
								// The category's rows are replaced only once the new list has arrived.
								traks.deleteCategory(categoryID);
								if (json != null && json.length() > 0) {
									String ID = categoryID + "";
									int count = 0;
									if (!json.isNull("Data")
											&& json.getJSONArray("Data")
													.length() > 0) {
										JSONArray subItem = json
												.getJSONArray("Data");
										for (int j = 0; j < subItem.length(); j++) {
											try {
												JSONObject subItemObject = subItem
														.getJSONObject(j);

												if (subItemObject
														.getString("URL") != ""
														&& subItemObject
																.getString(
																		"URL")
																.length() > 0) {
													count++;
													traks.insertTrack(
															subItemObject
																	.getString("Name"),
															subItemObject
																	.getString("URL"),
															ID,
															subItemObject
																	.getString("FlexField1"),
															"");
												}

											} catch (Exception ex) {
												Log.e("trackSync",
														ex.getMessage() + "");
											}
										}
										Category.getCategoryList(
												NewsFragment.this)[cateIndex]
												.setFilesCount(count);
									}
								}
								traks.getAllTracks(categoryID);
								fillArtistSpinner();
								adapter = new SpecialAdapter(NewsFragment.this,
										TracksDataSource.trackList);
								list.setAdapter(adapter);
								// Refreshes views on the adapter just set on the list.
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								traks.close();
							}
						} else {
							traks.close();
						}
						mProgress.dismiss();
					}
				});

			} else
				Toast.makeText(this, this.getString(R.string.noInternet),
						Toast.LENGTH_SHORT).show();
			// The item counts as handled even when offline and only the toast is shown.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onClick(View v) {
		// Each filter button returns at once if its list is already shown. Otherwise it fades the
		// list out, updates the highlights and empty text, and loads the whole category for that
		// type, ignoring the spinner's reciter. It then rebuilds the adapter, records the type and
		// fades the list back in.
		if (v.getId() == R.id.btnFavoraitListItems) {
			if (currentFilter == 2)
				return;
			txtEmptyList.setText(R.string.favFileEmpty);
			// Clears this static flag on MediaPlayerHolderValues before the list changes.
			MediaPlayerHolderValues.needresumeing = false;
			list.startAnimation(animFadeOut);
			btnFilterFavorite
					.setBackgroundResource(R.drawable.fav_list_selected);
			btnFilterDownloaded.setBackgroundResource(R.drawable.download_list);
			btnFilterAll.setBackgroundResource(R.drawable.all_list);
			isFilterPress = true;
			traks.open();
			traks.getFavoraiteSongs(categoryID);
			traks.close();
			adapter = new SpecialAdapter(NewsFragment.this,
					TracksDataSource.trackList);
			list.setAdapter(adapter);
			// Updated after the load so later spinner picks and searches use the new list type.
			currentFilter = 2;
			list.startAnimation(animFadeIn);

		} else if (v.getId() == R.id.btnAllListItems) {
			if (currentFilter == 1)
				return;
			txtEmptyList.setText(R.string.emptynamenote);
			MediaPlayerHolderValues.needresumeing = false;
			list.startAnimation(animFadeOut);
			btnFilterFavorite.setBackgroundResource(R.drawable.fav_list);
			isFilterPress = true;
			btnFilterDownloaded.setBackgroundResource(R.drawable.download_list);
			btnFilterAll.setBackgroundResource(R.drawable.all_list_selected);
			traks.open();
			traks.getAllTracks(categoryID);
			traks.close();
			adapter = new SpecialAdapter(NewsFragment.this,
					TracksDataSource.trackList);
			list.setAdapter(adapter);
			currentFilter = 1;
			list.startAnimation(animFadeIn);

		} else if (v.getId() == R.id.btnDownloadedListItems) {
			if (currentFilter == 3)
				return;
			txtEmptyList.setText(R.string.downloadedFileEmpty);
			MediaPlayerHolderValues.needresumeing = false;
			list.startAnimation(animFadeOut);
			isFilterPress = true;
			btnFilterFavorite.setBackgroundResource(R.drawable.fav_list);
			btnFilterDownloaded
					.setBackgroundResource(R.drawable.download_list_selected);
			btnFilterAll.setBackgroundResource(R.drawable.all_list);
			traks.open();
			traks.getDownloadedSongs(categoryID);
			traks.close();
			adapter = new SpecialAdapter(NewsFragment.this,
					TracksDataSource.trackList);
			list.setAdapter(adapter);
			currentFilter = 3;
			list.startAnimation(animFadeIn);

		} else if (v.getId() == R.id.btnBack) {
			// Behaves as the system back key.
			this.onBackPressed();
		}

	}

	/**
	 * Every AdListener callback here does nothing.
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
	 * Binds an array of Track to rows showing the title with newlines turned into spaces, a
	 * 1-based row number and the track's NoOfAya value.
	 */
	private class SpecialAdapter extends BaseAdapter {
		private int[] colors = new int[] { 0x33EBF1F6, 0x3389C3EB };
		private Track[] data;

		Filter filter;
		private LayoutInflater mInflater;
		Context context;
		ProgressDialog progress;

		/**
		 * The array is stored as given and must not be null, since getCount reads its length.
		 */
		public SpecialAdapter(Context context, Track[] items) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			this.data = items;
		}

		public Filter getFilter() {
			// One filter per adapter, made on first use.
			if (filter == null)
				filter = new SoundTrackFilter();
			return filter;
		}

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int i) {
			return data[i];
		}

		@Override
		public long getItemId(int i) {
			// The row's position serves as its ID.
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and caches its three text views in a ViewHolder on first use;
			// recycled rows reuse the cached views.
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

			// The background is set again on every bind because rows are recycled.
			convertView.setBackgroundResource(R.anim.listitem_bg);
			holder.text.setText(data[position].getTitle().replace("\n", " "));
			// Numbers follow position in the shown array, so the third row of a filtered list
			// shows "3" whatever its place in the full list.
			holder.ayaNo.setText((position + 1) + "");
			holder.noOfAya.setText(data[position].getNoOfAya() + "");
			// Set again on each bind, and the newest listener replaces the old. It reads the
			// tapped Track from the list's current adapter, so a row from a filtered list still
			// maps to its own track.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parentView, View itemView,
						int itemPosition, long itemId) {
					Track selectedTrack = (Track) list.getAdapter().getItem(itemPosition);
					task = new MyTask(selectedTrack.getPosition());
					task.execute();

					// After starting the player, puts back the field adapter and clears the search
					// text; clearing it runs the filter with an empty constraint.
					adapter.notifyDataSetChanged();
					list.setAdapter(adapter);
					edTxtSearch.setText("");
					list.invalidateViews();
				}
			});

			return convertView;
		}

	}

	static class ViewHolder {
		TextView text;
		TextView ayaNo;
		TextView noOfAya;
	}

	/**
	 * Sets up the player for a track position and opens MediaPlayerActivity with the category's
	 * title text and index. Any exception is logged, and the result is true either way.
	 */
	public class MyTask extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog progress;
		int pos = 1;

		public MyTask(int position) {
			pos = position;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Passes the track's position with the values 1 and false as given.
				MediaPlayerActivity.initCurrentTrackInfo(pos, 1, false);
				Intent intent = new Intent(NewsFragment.this,
						MediaPlayerActivity.class);
				intent.putExtra("CATENAME", title.getText());
				intent.putExtra("CATEID", cateIndex);

				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} catch (Exception ex) {
				Log.e("MyTask", ex.getMessage() + "");
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}

		/**
		 * Same check as the Activity's isOnline, but it reaches the service through the saved
		 * activity field.
		 */
		boolean isOnline() {
			boolean haveConnectedNetwork = false;
			try {
				ConnectivityManager cm = (ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null) {

					if (ni.isConnected()) {

						haveConnectedNetwork = true;
					}
				}
			} catch (Exception ex) {

			}
			return haveConnectedNetwork;
		}
	}

	/**
	 * True only when there is an active network and it reports connected; no network or any
	 * exception gives false.
	 */
	boolean isOnline() {
		boolean haveConnectedNetwork = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {

				if (ni.isConnected()) {

					haveConnectedNetwork = true;
				}
			}
		} catch (Exception ex) {

		}
		return haveConnectedNetwork;
	}

}
