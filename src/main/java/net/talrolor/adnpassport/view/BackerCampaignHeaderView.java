/*
 * Header view for a backer campaign that shows a fetched header image, a headline and a tagline.
 * Construction inflates the layout and records the screen width in a static field. setCampaign
 * requests the image at that width. Unless makeCompact ran first, setCampaign also sizes this view
 * to the image's aspect ratio at full screen width, with a minimum height. makeCompact hides the
 * tagline, shrinks the headline and center-crops the image.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Image;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnprivatelib.data.Campaign;
import net.talrolor.passport.R;

public class BackerCampaignHeaderView extends RelativeLayout {

    private TextView headlineTextView;
    private TextView taglineTextView;
    private ViewGroup taglineSeparatorLayout;
    private FetchableImageView headerImage;
    private int headerImageHeight;
    private boolean compact;
    /**
     * The field is static, so all instances share the width measured by whichever one was built
     * last.
     */
    private static int screenWidth;

    public BackerCampaignHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public BackerCampaignHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Call this before setCampaign to skip the height calculation. If it is called afterwards, the
     * layout params already set stay in place.
     */
    public final void makeCompact() {
        taglineSeparatorLayout.setVisibility(View.GONE);
        taglineTextView.setVisibility(View.GONE);

        float headlineTextSize = getResources().getDimension(R.dimen.backer_headline_text_small);
        headlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headlineTextSize);

        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        compact = true;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_backer_header, this, true);
        headlineTextView = (TextView) findViewById(R.id.BackerHeadlineTextView);
        taglineTextView = (TextView) findViewById(R.id.BackerTaglineTextView);
        taglineSeparatorLayout = (ViewGroup) findViewById(R.id.BackerTaglineSeparatorLayout);
        headerImage = (FetchableImageView) findViewById(R.id.BackerHeaderImageView);

        headlineTextView.setTypeface(PassportUtils.getMontserratRegular(context));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Display.getSize exists only from HONEYCOMB_MR2 onward; older devices use the deprecated
        // getWidth.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {  // deprecated in API 13
            screenWidth = display.getWidth();
        }
    }

    public void setCampaign(Campaign campaign) {
        Image headerImageObject = campaign.getHeaderImage();
        // The image URL is chosen for the measured screen width.
        String imageUrl = headerImageObject.getUrlForSize(screenWidth, 0);
        headerImage.setImage(imageUrl);

        headlineTextView.setText(Html.fromHtml(campaign.getHeadline()));
        taglineTextView.setText(Html.fromHtml(campaign.getTagline()));

        if (!compact) {

            // the backer_header_image_min_height dimension prevents the header image from getting too short.
            float imageScaleFactor = (float) screenWidth / headerImageObject.getWidth();
            // The height keeps the image's aspect ratio at screen width, rounded down: a 1000x500
            // image on a 720-pixel screen scales by 0.72 to 360 pixels.
            headerImageHeight = (int) Math.floor(headerImageObject.getHeight() * imageScaleFactor);
            float minHeaderHeight = getResources().getDimension(R.dimen.backer_header_image_min_height);

            // The larger of the scaled height and the minimum wins, so with a 400-pixel minimum
            // the 360-pixel example becomes 400.
            int viewHeight = (int)Math.max(headerImageHeight, minHeaderHeight);
            // The width is forced to the full screen width rather than the parent's measured
            // width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, viewHeight);
            setLayoutParams(layoutParams);
        }
    }
}
