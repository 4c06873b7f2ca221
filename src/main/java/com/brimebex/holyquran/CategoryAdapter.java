/*
 * Shows an array of categories as rows, each with a name, a count in brackets and an icon. The
 * type flag given to the constructor picks which count each row shows.
 */
package com.brimebex.holyquran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryAdapter  extends ArrayAdapter<Category>{

	 Context context;
	 Category[] values;
	 /**
	  * 0 shows getFilesCount, 1 shows getFavoraiteFilesCount and 2 shows getDownloadedFilesCount.
	  * Any other value leaves the count text as the reused row already had it.
	  */
	 private int type = 0;
	    public CategoryAdapter(Context context, int textViewResourceId,
	        Category[] _values, int _type) {
	        super(context, textViewResourceId, _values);
	        this.context = context;
	        this.values = _values;
	        this.type = _type;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        // A new row is inflated only when no recycled view is passed in. Otherwise the old row
	        // is reused, and its name, count and icon are set again below.
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater) context.getSystemService(
	            				Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.category_item, parent, false);
	        }       
	        TextView txtView = (TextView) v.findViewById(R.id.txtVwCategoryName);
	        TextView txtViewCount = (TextView) v.findViewById(R.id.txtVwCategoryCount);
	        txtView.setText(values[position].getName());
	        if(type == 0) {
				// For example, a category whose getFilesCount returns 12 is shown as (12).
				txtViewCount.setText("(" + values[position].getFilesCount() + ")");
	        } else if (type == 1){
	        	txtViewCount.setText("(" + values[position].
						getFavoraiteFilesCount() + ")");
	        } else if (type ==2){
	        	txtViewCount.setText("(" + values[position].
						getDownloadedFilesCount() + ")");
	        }
	        ImageView imgVw = (ImageView) v.findViewById(R.id.imgVwCategoryIcon);
	        // The icon is set as the view's background, not its image source, so it is drawn to
	        // fill the view's bounds.
	        imgVw.setBackgroundResource(values[position].getIconID());	       	        
	        return v;
	    }
}
