/* Stand-in for the ad service's banner (com.google.ads): a plain grey banner area that never loads an ad. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFDDDDDD);
		setTextColor(0xFF404040);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Lets go of the listener; there is no ad work to stop here. */
	public void destroy() {
		adListener = null;
	}

	/** No ad network here: every request answers "no fill". */
	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}
}
