package com.brimebex.holyquran;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The main screen: holds the TabsFragment with the four tabs.
 */
public class MainTabbedActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new TabsFragment()).commit();
		}
	}
}
