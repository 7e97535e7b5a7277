/*
 * Success handler for the directory stream fetch. It copies channels and related tags from
 * owner.directoryStream into the owner, saves the stream under KEY_STREAM_DIRECTORY in the owner's
 * prefs, then broadcasts that channels changed.
 */
package net.talrolor.adnpassport.manager;

import android.content.Intent;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnprivatelib.callback.ResourceStreamCallback;

final class DirectoryChannelsCallback extends ResourceStreamCallback
{
    private DirectoryDataManager owner;

    DirectoryChannelsCallback(DirectoryDataManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response)
    {
        // Reads owner.directoryStream rather than the response argument, so it relies on that
        // stream already holding the fetched data.
        owner.channels = owner.directoryStream.getObjects();
        owner.relatedTags = owner.directoryStream.getRelatedTags();
        PassportUtils.saveResourceStream(owner.prefs, DirectoryDataManager.KEY_STREAM_DIRECTORY, owner.directoryStream);
        ADNPassportApp.getInstance().sendBroadcast(new Intent("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.alertChannelsUpdated"));
    }
}
