/*
 * Abstract callback for Campaign response envelopes; its protected constructor passes the
 * CampaignTypeToken to the envelope handler.
 */
package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler;

import net.talrolor.adnprivatelib.data.Campaign;

public abstract class BackerCampaignCallback extends AppDotNetResponseEnvelopeHandler<Campaign> {

    protected BackerCampaignCallback() {
        super(new CampaignTypeToken());
    }
}
