/*
 * Builds the about screen: it inflates the layout, wires four image buttons that each open an
 * outside page through an ACTION_VIEW intent, and starts loading a banner ad whose listener
 * callbacks are implemented here. The Facebook button first asks the package manager whether any
 * activity can handle the app link, and switches to the web address when none can. The other three
 * buttons go straight to fixed web addresses. The ad view is created with the layout and destroyed
 * in onDestroyView, so those two lifecycle methods work as a pair.
 */
package com.brimebex.holyquran;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.List;

public class AboutFragment extends Fragment implements AdListener {
	
	private View fragView = null;
	private ImageButton facebook,twitter;
	private ImageView reviewImagebutton,otherAppImagebutton;
	private AdView adView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false for attachToRoot leaves the view without a parent, so the fragment manager
		// can add the returned view to the container itself.
		fragView = inflater.inflate(R.layout.about, container, false);
		
		reviewImagebutton = (ImageView) fragView.findViewById(R.id.reviewimagebutton);
		otherAppImagebutton = (ImageView) fragView.findViewById(R.id.btnOtherApp);
		
		facebook = (ImageButton) fragView.findViewById(R.id.btnFacebook);
		facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("fb://page/123456789012345"));
                PackageManager packageManager = getActivity().getPackageManager();
            	// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
            	// is what startActivity needs to resolve an implicit intent. An empty list
            	// therefore means the app link has no handler.
            	List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Fall back to the web page when no Facebook app can handle the link
                if (list.size() == 0) {
                	 intent.setData(Uri.parse("https://www.facebook.com/123456789012345"));
                	
                }
                // The same intent is reused. After the fallback only its data has changed, and the
                // ACTION_VIEW action stays.
                startActivity(intent);
            }

          });
		twitter = (ImageButton) fragView.findViewById(R.id.btnTwitter);
		twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String myUrl="https://twitter.com/ExampleDev";
            	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl))); 
            }

          });
		
		reviewImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String myUrl="https://play.google.com/store/apps/details?id=com.brimebex.holyquran";
            	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl))); 
            }

          });
		
		otherAppImagebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String myUrl="https://play.google.com/store/apps/developer?id=ExampleDev";
            	 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl))); 
            }

          });

		adView = (AdView) fragView.findViewById(R.id.adView);
        // The listener is set before loadAd so that callbacks for this first request reach this
        // fragment.
        adView.setAdListener(this);
        adView.loadAd(new AdRequest());      

		return fragView;
	}

	@Override
	public void onDestroyView() {
		// The ad view's resources are released together with the layout that owns it. onCreateView
		// always assigns adView, so it is set by the time this runs.
		adView.destroy();
		super.onDestroyView();
	}
	

	@Override
	public void onConfigurationChanged(final Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}
	 /**
	  * All five callbacks have empty bodies, so ad events, including a failed load, change nothing
	  * on this screen.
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
