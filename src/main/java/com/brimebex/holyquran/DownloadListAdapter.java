/*
 * Lists tracks for a batch download. Each row has a title, a description line, a downloaded marker
 * and a checkbox. Selection is kept in two places: per row in chBoxValues, indexed by list
 * position, and for the whole screen in MultiDownloadActivity's static listOfCheckFile, which
 * holds each track's getPosition value. Both the row click and the checkbox click update the two
 * together, then refresh the activity's status text with the selected count. The filter is an
 * inner class of MultiDownloadActivity, so getFilter needs that activity as the context.
 */
package com.brimebex.holyquran;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.brimebex.holyquran.db.Track;

import java.io.File;

public class DownloadListAdapter extends ArrayAdapter<Track> {

	Context context;
	Track[] values;
	/**
	 * Holds one boxed flag per track and has the same length as values. The constructor sets every
	 * flag to false because a new Boolean array holds nulls, and unboxing a null in setChecked
	 * would throw.
	 */
	Boolean[] chBoxValues;
	Filter filter;
	
	/**
	 * Returns the field itself, so callers see later clicks reflected in it.
	 */
	public Boolean[] getCheckBoxValues() {
		return chBoxValues;	
	}
	
	public DownloadListAdapter(Context context, int textViewResourceId,
	        Track[] _values) {
	        super(context, textViewResourceId, _values);
	        this.context = context;
	        this.values = _values;
	        chBoxValues = new Boolean[values.length];
	        for(int i=0; i<chBoxValues.length; i++) {
	        	chBoxValues[i] = false;
	        }  
	 }
	

	/**
	 * Throws ArrayIndexOutOfBoundsException for any position outside 0 to values.length - 1.
	 */
	public Boolean getIsPositionSelected(int position) {
		return chBoxValues[position];
	}
	
		
	@Override
	public Filter getFilter() {
	      // The filter is created once and then cached. The cast throws ClassCastException unless
	      // the context is a MultiDownloadActivity.
	      if (filter == null) {
	        filter = (((MultiDownloadActivity)context)).new SoundTrackFilter();
	      }
	      return filter;
	}
	
	
	/**
	 * Builds the local path from the last segment of the track URL. For example, a URL ending in
	 * /audio/001.mp3 with category 3 is checked at external storage root/downloadFolder/3/001.mp3.
	 */
	private boolean isFileDownloaded(int position) {
		boolean result = false;
		File SDCardRoot = Environment.getExternalStorageDirectory();
		String[] temp = values[position].getUrl().split("/");
		String filename = temp[temp.length-1];
		File audioFile = new File(SDCardRoot.getAbsolutePath() + "/" + 
    						MediaPlayerActivity.downloadFolder +  "/" + values[position].getCategory()+ "/" + filename);
		if(audioFile.exists()) {
    		result = true;
    	}
		return result;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder;
		// Child views are looked up once, for a newly inflated row, and kept in a ViewHolder tag.
		// A recycled row gets its holder back from the tag instead.
		if (v == null) {
	        LayoutInflater vi = (LayoutInflater) context.getSystemService(
	           				 Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.download_item, parent, false);
	        viewHolder = new ViewHolder();
	        viewHolder.text = (TextView) v.findViewById(R.id.txtVwTitle);
	        viewHolder.chBox = (CheckBox) v.findViewById(R.id.chBoxIsSelected);
	        viewHolder.txtDownloaded = (TextView) v.findViewById(R.id.txtDownloaded);
	        viewHolder.txtVwSinger = (TextView) v.findViewById(R.id.txtVwSinger);
	        v.setTag(viewHolder);
	    } else { 
	    	viewHolder = (ViewHolder) v.getTag();
	    }
		
		// Clicking the row toggles its checkbox and updates the selection
		v.setOnClickListener(new View.OnClickListener() { 
			// Both listeners are set again on every getView call, so the position they capture
			// always matches the row now bound to this recycled view.
			@Override
			public void onClick(View v) { 
				CheckBox isSelected = (CheckBox) v.findViewById(R.id.chBoxIsSelected); 
				// This toggle copies a tap on the checkbox itself. The new state is then read
				// back, so chBoxValues and the shared list follow what is on screen.
				isSelected.setChecked(! isSelected.isChecked());
				chBoxValues[position] = isSelected.isChecked();
				if(isSelected.isChecked()) {
					// The contains check keeps each track position in the shared list at most
					// once, so its size counts distinct selected tracks.
					if(!MultiDownloadActivity.listOfCheckFile.contains(values[position].getPosition())) {
						MultiDownloadActivity.listOfCheckFile.add(values[position].getPosition());
						// The {0} placeholder in the selected-count string is replaced with the
						// list size. With three tracks selected, 3 takes its place.
						MultiDownloadActivity.setDownloadedText(context.getString(R.string.selectedValueToDownload).
								replace("{0}",  String.valueOf(MultiDownloadActivity.listOfCheckFile.size())));							
					}
				} else {
					// On a List, passing the bare int would pick remove(int) and delete by index.
					// Boxing it removes the element equal to this track's position.
					MultiDownloadActivity.listOfCheckFile.remove(Integer.valueOf(values[position].getPosition()));
					if(MultiDownloadActivity.listOfCheckFile.size() > 0) {
						MultiDownloadActivity.setDownloadedText(context.getString(R.string.selectedValueToDownload).
								replace("{0}",  String.valueOf(MultiDownloadActivity.listOfCheckFile.size())));							
					} else {
						// When nothing is left selected, the status shows the no-selection text
						// instead of a count of zero.
						MultiDownloadActivity.setDownloadedText(context.getString(R.string.noSelectedValueToDownload));						
					}
				}
			} 
		});
	    // Newlines in a title are turned into spaces, so the title reads as one run of text.
	    viewHolder.text.setText(values[position].getTitle().replace("\n", " "));
	    viewHolder.txtVwSinger.setText(values[position].getDescription());
	    
	    // This is checked on every bind, so the marker follows files as they appear on storage, at
	    // the cost of one file lookup per row shown.
	    if(isFileDownloaded(position)) {
	    	viewHolder.txtDownloaded.setVisibility(View.VISIBLE);
		} else { 
			viewHolder.txtDownloaded.setVisibility(View.GONE);
		}
	    // The stored flag must be restored because a recycled checkbox still shows the state of
	    // the track it displayed before.
	    viewHolder.chBox.setChecked(chBoxValues[position]);
	    
	    // By the time this runs, the checkbox has already toggled itself, so this listener only
	    // reads the state. The bookkeeping below matches the row listener branch for branch.
	    viewHolder.chBox.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
			        CheckBox cb = (CheckBox) v ;
			        chBoxValues[position] = cb.isChecked();
				    if(cb.isChecked()) {
						if(!MultiDownloadActivity.listOfCheckFile.contains(values[position].getPosition())) {
							MultiDownloadActivity.listOfCheckFile.add(values[position].getPosition());
							MultiDownloadActivity.setDownloadedText(context.getString(R.string.selectedValueToDownload).
									replace("{0}",  String.valueOf(MultiDownloadActivity.listOfCheckFile.size())));							
						}
					} else {
						MultiDownloadActivity.listOfCheckFile.remove(Integer.valueOf(values[position].getPosition()));
						if(MultiDownloadActivity.listOfCheckFile.size() > 0) {
							MultiDownloadActivity.setDownloadedText(context.getString(R.string.selectedValueToDownload).
									replace("{0}",  String.valueOf(MultiDownloadActivity.listOfCheckFile.size())));							
						} else {
							MultiDownloadActivity.setDownloadedText(context.getString(R.string.noSelectedValueToDownload));						
						}
					}		    
			      }
	    });   
	    return v;
	}
	
	private class ViewHolder {	    	
	    TextView  text;
	    CheckBox   chBox;
	    TextView txtDownloaded;
	    TextView txtVwSinger;
	}

	/**
	 * The row count comes from values, which matches the indices that getView and chBoxValues use.
	 */
	@Override
	public int getCount() {		
		return values.length;
	}
}
