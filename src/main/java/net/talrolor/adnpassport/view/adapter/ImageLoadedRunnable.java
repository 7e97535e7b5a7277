/*
 * Applies a downloaded oEmbed image to its row on the handler's thread. A result that has a bitmap
 * goes to the plain image view; otherwise its raw bytes are decoded as a Movie for the GIF view.
 * Both views are reached through the callback's owning row.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.graphics.Movie;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.maps.PassportUtils;

final class ImageLoadedRunnable implements Runnable
{
	private OembedImageCallback callback;
	private PassportUtils image;
	
	ImageLoadedRunnable(OembedImageCallback callback, PassportUtils image)
	{
		this.callback = callback;
		this.image = image;
	}

	@Override
	public final void run()
	{
		// When there is no bitmap, the data is treated as movie bytes to decode.
		if(image.hasBitmap())
		{
			callback.owner.oEmbedImageView.setVisibility(View.VISIBLE);
			callback.owner.oEmbedImageView.setImageBitmap(image.getBitmap());
		}
		else
		{
			callback.owner.gifMovieView.setVisibility(View.VISIBLE);
			byte[] movieBytes = image.getData();
			// Decodes the whole byte array. A null result from decodeByteArray is passed straight
			// to setMovie.
			Movie movie = Movie.decodeByteArray(movieBytes, 0, movieBytes.length);
			callback.owner.gifMovieView.setMovie(movie);

			//on older API levels the GIF is shown paused
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				ViewGroup.LayoutParams params = callback.owner.gifMovieView.getLayoutParams();
				Point size = new Point();
				WindowManager wm = (WindowManager) callback.owner.getContext().getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getSize(size);

				// Sizes the GIF view to the full display width and height, then invalidates it and
				// requests a layout so the new size takes effect before playback starts.
				params.width = size.x;
				params.height = size.y;

				callback.owner.gifMovieView.invalidate();
				callback.owner.gifMovieView.requestLayout();

				callback.owner.gifMovieView.setPaused(false);
			}
			else
			{
				callback.owner.gifMovieView.setPaused(true);
			}
		}
 	}
}
