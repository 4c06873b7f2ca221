/*
 * Spinner adapter over a list of strings. Both the closed item and each drop-down row are drawn in
 * the GESSLight asset font, with dark gray text at size 15. Only the closed item is right-aligned.
 */
package com.brimebex.holyquran;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class FilterSpinnerAdapter extends ArrayAdapter<String>{
		
	 Context context;
	 
	    public FilterSpinnerAdapter(Context context, int textViewResourceId,
		        ArrayList<String> objects) {
	        super(context, textViewResourceId, objects);
	        this.context = context;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
					    	
	    	// A new TextView is made on every call and convertView is ignored, so the closed
	    	// spinner never reuses a view.
	    	TextView tv = new TextView(context);
	        tv.setGravity(Gravity.RIGHT);
	        tv.setText(getItem(position));
			// Typeface.createFromAsset reads the font again on every call, both here and in each
			// drop-down row.
			Typeface tp = Typeface.createFromAsset(context.getAssets(), "fonts/GESSLight.otf");
			tv.setTypeface(tp);
			tv.setTextColor(context.getResources().getColor(R.color.darkgray));
			// With a single argument, setTextSize uses scaled pixels, so 15 grows or shrinks with
			// the user's font-size setting.
			tv.setTextSize(15);
			
			return tv;
	    }
	    
	    @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	    	
	    	View v = convertView;
	    	if (v == null) {
	            // Inflate a simple list item view.
	            LayoutInflater vi = (LayoutInflater) context.getSystemService(
	                    Context.LAYOUT_INFLATER_SERVICE);

	            // Inflated only when no recycled row is passed in. The platform drop-down layout
	            // provides the text1 TextView that is styled below.
	            v = vi.inflate(android.R.layout.simple_spinner_dropdown_item, null);
	        }
	        
  			TextView tv = (TextView)v.findViewById(android.R.id.text1);
  			Typeface tp = Typeface.createFromAsset(context.getAssets(), "fonts/GESSLight.otf");
  			tv.setTypeface(tp);
  			tv.setTextColor(context.getResources().getColor(R.color.darkgray));
  			tv.setText(getItem(position));
  			tv.setTextSize(15);
	        
	        return v;    	
	    }
}
