/*
 * Download listener for one alert row's oEmbed image. On success it posts an ImageLoadedRunnable
 * to the row's handler; on failure it only logs.
 */
package net.talrolor.adnpassport.view.adapter;

import android.os.Handler;
import android.util.Log;

import com.applidium.shutterbug.utils.ShutterbugManager.ShutterbugManagerListener;
import com.google.android.gms.maps.PassportUtils;

final class OembedImageCallback implements ShutterbugManagerListener
{
	final AlertMessageListItem owner;
	private Handler handler;
	
	OembedImageCallback(AlertMessageListItem owner, Handler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public final void onImageSuccess(PassportUtils image, String url)
	{
		// Posting moves the view update onto the handler's looper thread, whatever thread delivers
		// the callback.
		handler.post(new ImageLoadedRunnable(this, image));
	}

	@Override
	public final void onImageFailure(String url)
	{
		// Nothing is shown, and both image views stay hidden from setMessage.
		Log.e("ADNPassport_AlertMessageListAdapter", "could not load image at " + url);
	}
}
