/*
 * Puts a loaded alert image into the message list view. It runs only while the fragment is still
 * added. A decoded bitmap goes into the FetchableImageView. Otherwise the raw bytes are decoded as
 * a Movie and played in the GifMovieView. On Honeycomb and later, that view is stretched to the
 * display size and left unpaused. On older versions it stays paused.
 */
package net.talrolor.adnpassport.view.fragment;

import android.graphics.Movie;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.applidium.shutterbug.FetchableImageView;
import com.basv.gifmovieview.widget.GifMovieView;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.passport.R;

final class AlertMessageImageRunnable implements Runnable {
    private AlertMessageImageListener listener;
    private PassportUtils image;

    AlertMessageImageRunnable(AlertMessageImageListener listener, PassportUtils image) {
        this.listener = listener;
        this.image = image;
    }

    @Override
    public final void run() {
        // The load may finish after the fragment has been detached. The check stops the activity
        // and view lookups that follow from running against a fragment that is gone.
        if(listener.fragment.isAdded()) {
            if(this.image.hasBitmap()) {
                // The found view is stored on the fragment, so the fragment can reach it later.
                listener.fragment.oEmbedImageView = (FetchableImageView) this.listener.group.findViewById(
                        R.id.AlertMessageListOEmbedImageView);
                listener.fragment.oEmbedImageView.setVisibility(View.VISIBLE);
                listener.fragment.oEmbedImageView.setImageBitmap(this.image.getBitmap());
                // The fragment itself is passed as the click listener, so it must implement
                // View.OnClickListener.
                listener.fragment.oEmbedImageView.setOnClickListener(this.listener.fragment);
            } else {
                // no bitmap: the raw bytes are shown as an animated GIF
                listener.fragment.gifView = (GifMovieView) this.listener.group.findViewById(R.id.AlertMessageListGifMovieView);
                listener.fragment.gifView.setVisibility(View.VISIBLE);
                byte[] gifData = this.image.getData();
                // The whole byte array is decoded, from offset 0 to its full length.
                Movie movie = Movie.decodeByteArray(gifData, 0, gifData.length);
                listener.fragment.gifView.setMovie(movie);
                listener.fragment.gifView.setOnClickListener(this.listener.fragment);
                // The GIF is sized and played only on Honeycomb and later. Older versions keep it
                // paused.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ViewGroup.LayoutParams params = listener.fragment.gifView.getLayoutParams();

                    Point displaySize = new Point();
                    listener.fragment.getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
                    // Width and height are set to the display's size in pixels. On a 1080x1920
                    // display, the view is made 1080 by 1920.
                    params.width = displaySize.x;
                    params.height = displaySize.y;

                    // The new layout params only take effect after a relayout, so the view is
                    // invalidated and asks for layout.
                    listener.fragment.gifView.invalidate();
                    listener.fragment.gifView.requestLayout();

                    listener.fragment.gifView.setPaused(false);
                } else {
                    listener.fragment.gifView.setPaused(true);
                }
            }
        }
    }
}
