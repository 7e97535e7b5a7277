package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.ChannelList;

final class AlertsDirectoryResultsRunnable implements Runnable {
	private AlertsDirectorySearchCallback parent;
	private ChannelList channelList;
	
	AlertsDirectoryResultsRunnable(AlertsDirectorySearchCallback parent, ChannelList channelList) {
		this.parent = parent;
		this.channelList = channelList;
	}
	
	@Override
	public void run() {
		// The progress dialog is hidden before the results are handed to the fragment.
		parent.activity.dismissProgressDialog();
		parent.activity.resultsFragment.populateChannels(channelList, parent.getRelatedTags());
	}
}
