/*
 * Stores the Android app list returned for the directory on DirectoryDataManager and broadcasts
 * the appsUpdated intent through the application context. Failures reach only the base handler, so
 * apps keeps its old value and no broadcast is sent.
 */
package net.talrolor.adnpassport.manager;

import android.content.Intent;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnprivatelib.response.AndroidAppsCallback;
import net.talrolor.adnprivatelib.data.AndroidAppList;

final class DirectoryAppsCallback extends AndroidAppsCallback {

	private DirectoryDataManager manager;
	
	DirectoryAppsCallback(DirectoryDataManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject response) {

		manager.apps = (AndroidAppList)response;

		ADNPassportApp.getAppContext().sendBroadcast(new Intent("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.appsUpdated"));
	}

	@Override
	public final void onError(Exception error) {
		super.onError(error);
	}

}
