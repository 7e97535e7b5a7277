/*
 * Records the push registration id in account preferences only when the registration request
 * succeeds. On error the stored id is left unchanged and only the base handler runs.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.response.ResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.manager.AccountPrefs;

final class PushRegistrationCallback extends ResponseHandler {
	
	private String registrationId;
	
	PushRegistrationCallback(GcmIntentService parent, String registrationId) {
		this.registrationId = registrationId;
	}
	
	@Override
	public void onSuccess(IAppDotNetObject data) {
		AccountPrefs.setGcmRegistrationId(registrationId);
	}
	
	@Override
	public void onError(Exception error) {
		super.onError(error);
	}
}
