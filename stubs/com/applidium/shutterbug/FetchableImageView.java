// Stand-in for the app's fork of the com.applidium.shutterbug image loader: FetchableImageView.
package com.applidium.shutterbug;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.applidium.shutterbug.utils.ShutterbugManager;
import com.google.android.gms.maps.PassportUtils;

/**
 * An ImageView that shows the image at a URL (the first frame of a GIF).
 */
public class FetchableImageView extends ImageView implements ShutterbugManager.ShutterbugManagerListener {
    private String url;

    public FetchableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches url and shows it; null or empty clears the image.
     */
    public void setImage(String url) {
        this.url = url;
        setImageDrawable(null);
        if (url != null && url.length() > 0) {
            ShutterbugManager.getSharedImageManager(getContext()).download(url, this);
        }
    }

    /**
     * Ignores an image that arrives after the view was given another URL.
     */
    @Override
    public void onImageSuccess(PassportUtils image, String url) {
        if (url.equals(this.url)) {
            setImageBitmap(image.hasBitmap() ? image.getBitmap()
                    : BitmapFactory.decodeByteArray(image.getData(), 0, image.getData().length));
        }
    }

    @Override
    public void onImageFailure(String url) {
    }
}
