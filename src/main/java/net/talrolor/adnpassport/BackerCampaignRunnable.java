/*
 * Runs on the backer activity's handler and passes the campaign its owner callback captured to
 * BackerActivity.setCampaign.
 */
package net.talrolor.adnpassport;

import net.talrolor.adnprivatelib.data.Campaign;

final class BackerCampaignRunnable implements Runnable {
	
	private BackerCampaignLoadCallback owner;
	private Campaign campaign;
	
	BackerCampaignRunnable(BackerCampaignLoadCallback owner, Campaign campaign) {
		this.owner = owner;
		this.campaign = campaign;
	}
	
	@Override
	public final void run() {
		BackerActivity.setCampaign(owner.activity, campaign);
	}
}
