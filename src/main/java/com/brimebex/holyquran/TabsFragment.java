/*
 * Hosts a four-tab TabHost whose tab tags come from TabsValues and whose contents are filled
 * lazily with fragments. onCreateView inflates the layout and builds the tabs, then
 * onActivityCreated registers this class as the change listener, restores the remembered index and
 * loads the first tab. Each tab change maps its tag to a container id and index. updateTab adds
 * that tab's fragment only if the fragment manager holds none under the same tag, so revisiting a
 * tab reuses its fragment.
 */
package com.brimebex.holyquran;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

public class TabsFragment extends Fragment implements
		TabHost.OnTabChangeListener {
	private View mRoot;
	private TabHost mTabHost;
	private int mCurrentTab = 0;

	/**
	 * Needs onCreateView to have run, since mTabHost is set there.
	 */
	public void ChangeCurrentTab(int tabIndex) {
		mTabHost.setCurrentTab(tabIndex);
	}

	/** override from TabHost.OnTabChangedListener */

	@Override
	public void onTabChanged(String tabId) {
		// Tags not listed here are ignored and leave mCurrentTab unchanged.
		if (TabsValues.LIST_OF_RECITERS.equals(tabId)) {
			updateTab(tabId, R.id.tabConsultants);
			mCurrentTab = 0;
		} else if (TabsValues.FAVORAITE.equals(tabId)) {
			updateTab(tabId, R.id.tabSearchCase);
			mCurrentTab = 1;
		} else if (TabsValues.DOWNLOADED.equals(tabId)) {
			updateTab(tabId, R.id.tabMyAccount);
			mCurrentTab = 2;
		} else if (TabsValues.ABOUT.equals(tabId)) {
			updateTab(tabId, R.id.tabAboutOffice);
			mCurrentTab = 3;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.tabs_fragment, null);
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
		// setup all tabs
		setupTabs();
		return mRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps mCurrentTab across configuration changes, so the tab shown
		// before a rotation is selected again.
		setRetainInstance(true);
		// The listener is attached only after the tabs exist, and selecting the tab already shown
		// reports no change, so the first tab's fragment is loaded by the explicit call below.
		mTabHost.setOnTabChangedListener(this);
		mTabHost.setCurrentTab(mCurrentTab);
		// manually start loading stuff in the first fragment
		updateTab(TabsValues.LIST_OF_RECITERS, R.id.tabConsultants);
	}

	/** set the all Tabs Layt */
	private void setupTabs() {
		// A TabHost found by id, rather than supplied by a tab activity, needs setup before addTab
		// can place tabs.
		mTabHost.setup(); // important!
		mTabHost.addTab(newTab(TabsValues.LIST_OF_RECITERS,
				R.string.listOfReciter, R.id.tabConsultants));
		mTabHost.addTab(newTab(TabsValues.FAVORAITE, R.string.faivorte,
				R.id.tabSearchCase));
		mTabHost.addTab(newTab(TabsValues.DOWNLOADED, R.string.downloaded,
				R.id.tabMyAccount));
		mTabHost.addTab(newTab(TabsValues.ABOUT, R.string.about,
				R.id.tabAboutOffice));
	}

	/**
	 * To be used with each Tab Spec
	 * 
	 * @param tag
	 * @param labelId
	 * @param tabContentId
	 * @return TabHost.TabSpec
	 */
	private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
		// The tab bar is passed only for layout parameters; attachToRoot is false because the
		// TabHost adds the indicator itself.
		View indicator = LayoutInflater.from(getActivity()).inflate(
				R.layout.tabs,
				(ViewGroup) mRoot.findViewById(android.R.id.tabs), false);
		// Any tag other than the three checked falls through to the reciters icon.
		if (tag.equals(TabsValues.ABOUT)) {
			((ImageView) indicator.findViewById(R.id.imgViewTabButton))
					.setImageResource(R.drawable.btn_about);
		} else if (tag.equals(TabsValues.DOWNLOADED)) {
			((ImageView) indicator.findViewById(R.id.imgViewTabButton))
					.setImageResource(R.drawable.btn_downloaded);
		} else if (tag.equals(TabsValues.FAVORAITE)) {
			((ImageView) indicator.findViewById(R.id.imgViewTabButton))
					.setImageResource(R.drawable.btn_favorate_tab);
		} else {
			((ImageView) indicator.findViewById(R.id.imgViewTabButton))
					.setImageResource(R.drawable.btn_list_reciters);
		}
		
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
		tabSpec.setIndicator(indicator);
		tabSpec.setContent(tabContentId);
		return (tabSpec);
	}

	/**
	 * when an item of our menu is selected, create the appropriate fragment
	 * 
	 * @param tabId
	 * @param placeholder
	 */
	private void updateTab(String tabId, int placeholder) {
		FragmentManager fm = getFragmentManager();
		// Looking up by the tab tag means each fragment is created once; later calls for the same
		// tag do nothing.
		if (fm.findFragmentByTag(tabId) == null) {

			if (tabId.equals(TabsValues.ABOUT)) {

				AboutFragment frag = new AboutFragment();
				fm.beginTransaction().replace(placeholder, frag, tabId)
						.commit();
			} else if (tabId.equals(TabsValues.DOWNLOADED)) {
				DownloadedFragment frag = new DownloadedFragment();
				fm.beginTransaction().replace(placeholder, frag, tabId)
						.commit();
			} else if (tabId.equals(TabsValues.FAVORAITE)) {
				FavoraiteFragment frag = new FavoraiteFragment();
				fm.beginTransaction().replace(placeholder, frag, tabId)
						.commit();
			} else if (tabId.equals(TabsValues.LIST_OF_RECITERS)) {
				MainFragment frag = new MainFragment();
				fm.beginTransaction().replace(placeholder, frag, tabId)
						.commit();
			}
		}
	}
}
