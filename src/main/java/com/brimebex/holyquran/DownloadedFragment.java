/*
 * Shows the category list with each row's downloaded count (adapter type 2) above a banner ad.
 * Tapping a category starts NewsDownloadedFragment with the row position as the CATEID extra.
 * onCreateView builds the list from Category.getCategoryList. onResume rebuilds it from
 * Category.getCategoryNewList only while the static NeedUpdate flag is true, then clears the flag,
 * so setting it asks for one refresh at the next resume.
 */
package com.brimebex.holyquran;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public final class DownloadedFragment extends Fragment implements AdapterView.OnItemClickListener,AdListener {

	private ListView list;
	private TextView txtListTitle, txtEmptyList;
	private int index = 0;
	private Animation animFadeOut;
	private Animation animFadeIn;
	private CategoryAdapter mAdapter;
	private Activity activity;
	private AdView adView;
    /**
     * Because it is static, one flag is shared by every instance of this fragment. The first
     * instance to resume reads it and clears it.
     */
    public static boolean NeedUpdate = false;
	
	private View fragView = null;
	
	public DownloadedFragment newInstance(String content) {
		DownloadedFragment fragement = new DownloadedFragment();
		
	    return fragement;  
	  }
	
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	  }
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreateView, so list is already set. A new adapter is built because
		// a new array is fetched.
		if(NeedUpdate) {
			Category[] listOfCat = Category.getCategoryNewList(getActivity());
	        mAdapter = new CategoryAdapter(getActivity(), R.id.list, listOfCat, 2);
	        list.setAdapter(mAdapter);
	        NeedUpdate = false;
		}		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.main, container, false);
		
		list = (ListView) fragView.findViewById(R.id.list);
		Category[] listOfCat = Category.getCategoryList(getActivity());
        mAdapter = new CategoryAdapter(getActivity(), R.id.list, listOfCat, 2);
        list.setAdapter(mAdapter);
        // ListView Item Click Listener
        list.setOnItemClickListener(this);
        
		animFadeOut = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_out);
		animFadeIn = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fade_in);
		
		// The activity is kept here so onItemClick can start the next screen from it.
		activity = getActivity();
		
		// The ad listener is set before loadAd so that callbacks for this request reach this
		// fragment.
		adView = (AdView) fragView.findViewById(R.id.adView);
        adView.setAdListener(this);
        adView.loadAd(new AdRequest()); 
        
		return fragView;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
		      int position, long id) {
			// The raw row index is sent as CATEID. Tapping the first row sends 0, the second sends
			// 1, and so on.
			Intent intent = new Intent(activity, NewsDownloadedFragment.class);
	        intent.putExtra("CATEID", position);
	        activity.startActivity(intent);
		
	}


	 /**
	  * All five ad callbacks are empty, so a failed or finished ad load leaves the list unchanged.
	  */
	 @Override
     public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
          // Ad has failed to load.
     }

     @Override
     public void onDismissScreen(Ad ad) {
          // Ad dismissed full screen content.
     }

     @Override
     public void onLeaveApplication(Ad ad) {
          // Left application.
     }

     @Override
     public void onPresentScreen(Ad ad) {
          // Ad presented full screen content.
     }

     @Override
     public void onReceiveAd(Ad ad) {
          // Ad loaded
     }
}
