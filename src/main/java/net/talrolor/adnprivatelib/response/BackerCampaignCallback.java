package net.talrolor.adnprivatelib.response;

import com.alwaysallthetime.adnlib.c.e;

import net.talrolor.adnprivatelib.data.Campaign;

/**
 * Expects the Campaign wrapped in a ResponseEnvelope.
 */
public abstract class BackerCampaignCallback extends e<Campaign> {

    protected BackerCampaignCallback() {
        super(new CampaignTypeToken());
    }
}
