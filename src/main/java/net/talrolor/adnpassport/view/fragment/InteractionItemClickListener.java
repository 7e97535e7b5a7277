/*
 * Handles a tap on a row in the interactions list. Broadcast actions that carry objects open the
 * channel details screen, with the first object passed as JSON. Other rows with an iOS view path
 * go to the shared router.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.talrolor.adnpassport.AlertChannelDetailsActivity;
import net.talrolor.adnprivatelib.data.PrivateInteraction;
import net.talrolor.adnprivatelib.data.PrivateInteractionMessage;

final class InteractionItemClickListener implements AdapterView.OnItemClickListener {

    private InteractionsLayout layout;

    InteractionItemClickListener(InteractionsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrivateInteraction interaction = this.layout.adapter.getItem(position);
        PrivateInteractionMessage message = interaction.getMessage();
        String action = interaction.getAction();
        ArrayList<Object> objects = interaction.getObjects();

        // Both conditions must hold: the action starts with "broadcast_" and there is at least one
        // object. An empty object list falls through to the message route.
        if(action != null && action.startsWith("broadcast_") && objects != null && objects.size() > 0) {
            Intent intent = new Intent(this.layout.fragment.getActivity(), AlertChannelDetailsActivity.class);
            // The first object is serialized with the persistence Gson instance and passed as the
            // channel JSON extra.
            intent.putExtra("net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson",
                    com.alwaysallthetime.adnlib.gson.AppDotNetGson.getPersistenceInstance().toJson(interaction.getObjects().get(0)));
            this.layout.fragment.startActivity(intent);
        } else if(message != null && message.getIosView() != null) {
            // Otherwise the message's iOS view path is routed, with its first "/" removed. A path
            // with no screen here leaves the row as one without a link.
            try {
                // replaceFirst removes the first "/" wherever it is. "/channels/7" becomes
                // "channels/7", and "a/b" becomes "ab".
                com.usepropeller.routable.Router.sharedRouter().open(message.getIosView().replaceFirst("/", ""));
            } catch(com.usepropeller.routable.Router.RouteNotFoundException e) {
            }
        }
    }
}
