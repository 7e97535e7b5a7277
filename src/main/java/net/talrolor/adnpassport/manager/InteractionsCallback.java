/*
 * Success handler for the interactions stream fetch. It copies the objects from
 * owner.interactionStream into owner.interactions, broadcasts the change, and saves the stream
 * under KEY_STREAM_INTERACTIONS.
 */
package net.talrolor.adnpassport.manager;

import android.content.Intent;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnprivatelib.callback.ResourceStreamCallback;

final class InteractionsCallback extends ResourceStreamCallback
{
    private DirectoryDataManager owner;

    InteractionsCallback(DirectoryDataManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(IAppDotNetObject response)
    {
        owner.interactions = owner.interactionStream.getObjects();
        // Unlike the directory handler, it broadcasts before saving the stream.
        ADNPassportApp.getInstance().sendBroadcast(new Intent("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.interactionsUpdated"));
        PassportUtils.saveResourceStream(owner.prefs, DirectoryDataManager.KEY_STREAM_INTERACTIONS, owner.interactionStream);
    }
}
