/*
 * A profile banner showing a cover photo, an avatar, an "@"-prefixed username and a display name.
 * The editable XML attribute decides whether empty-image placeholders are shown and whether taps
 * on the photos broadcast picker requests. setUser loads images by URL, while setAvatarImage and
 * setCoverImage set bitmaps directly. All three update the hasAvatarImage and hasCoverImage flags,
 * which updatePlaceholders uses to choose placeholder visibility.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.data.Image;
import com.alwaysallthetime.adnlib.data.User;
import com.applidium.shutterbug.FetchableImageView;
import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.StyleableAttributes;
import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.passport.R;

public class UserBanner extends RelativeLayout implements View.OnClickListener {

    /**
     * Stays false when there are no attrs (construction from code), which leaves both photos
     * without click listeners and hides placeholders once updatePlaceholders runs.
     */
    private boolean editable;

    private RelativeLayout coverPhotoLayout;
    private View coverDefaultLayout;
    private FetchableImageView coverImageView;
    private RelativeLayout avatarLayout;
    private View avatarDefaultLayout;
    private FetchableImageView avatarImageView;
    private TextView usernameView;
    private TextView nameView;
    private boolean hasCoverImage;
    private boolean hasAvatarImage;

    public UserBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.component_user_banner, this, true);

        Typeface typeface = PassportUtils.getMontserratRegular(getContext());
        
        coverPhotoLayout = (RelativeLayout)findViewById(R.id.EditProfileCoverPhotoLayout);
        coverDefaultLayout = coverPhotoLayout.findViewById(R.id.EditProfileCoverDefaultLayout);
        ((TextView) coverDefaultLayout.findViewById(
                R.id.EditProfileCoverPhotoTextView)).setTypeface(typeface);
        coverImageView = (FetchableImageView)coverPhotoLayout.findViewById(
                R.id.EditProfileCoverPhotoImageView);

        avatarLayout = (RelativeLayout)findViewById(R.id.EditProfileAvatarLayout);
        avatarDefaultLayout = avatarLayout.findViewById(R.id.EditProfileAvatarDefaultLayout);
        ((TextView) avatarDefaultLayout.findViewById(
                R.id.EditProfileAvatarTextView)).setTypeface(typeface);
        avatarImageView = (FetchableImageView)avatarLayout.findViewById(
                R.id.EditProfileAvatarImageView);

        usernameView = (TextView)findViewById(R.id.EditProfileUsernameTextView);
        usernameView.setTypeface(typeface);
        nameView = (TextView)findViewById(R.id.EditProfileNameTextView);

        // With null attrs neither branch runs, so the avatar keeps its inflated background and the
        // placeholders keep their inflated visibility until an image setter is called.
        if (attrs != null) {
            TypedArray attributes = getContext()
                    .obtainStyledAttributes(attrs, StyleableAttributes.UserBanner);
            // Reads index 0 of the styleable, and defaults to editable when the attribute is
            // absent from the XML.
            editable = attributes.getBoolean(0, true);

            if (!editable) {
                coverDefaultLayout.setVisibility(INVISIBLE);
                avatarDefaultLayout.setVisibility(INVISIBLE);
                avatarLayout.setBackgroundResource(R.drawable.white_box);
            } else {
                avatarLayout.setOnClickListener(this);
                coverPhotoLayout.setOnClickListener(this);
            }

            // A TypedArray must be recycled after use; none of its values are read past this
            // point.
            attributes.recycle();
        }
    }

    public void setUsername(String username) {
        // A null username is rendered as "@null" by string concatenation.
        usernameView.setText("@" + username);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setUser(User user) {
        setName(user.getName());
        setUsername(user.getUsername());

        Image avatarImage = user.getAvatarImage();
        Image coverImage = user.getCoverImage();
        // An image that reports isDefault counts as no image, so its placeholder can show and a
        // null URL is passed on.
        hasAvatarImage = !avatarImage.isDefault();
        hasCoverImage = !coverImage.isDefault();

        // The avatar URL comes from AppUtils.getAvatarUrl, while the cover uses the image's own
        // URL directly.
        String avatarUrl = hasAvatarImage ? AppUtils.getAvatarUrl(avatarImage) : null;
        String coverUrl = hasCoverImage ? coverImage.getUrl() : null;

        avatarImageView.setImage(avatarUrl);
        coverImageView.setImage(coverUrl);

        updatePlaceholders();
    }

    public void setAvatarImage(Bitmap bitmap) {
        avatarImageView.setImageBitmap(bitmap);
        // Passing null clears the image and marks it absent, so the placeholder comes back when
        // the banner is editable.
        hasAvatarImage = bitmap != null;
        updatePlaceholders();
    }

    public void setCoverImage(Bitmap bitmap) {
        coverImageView.setImageBitmap(bitmap);
        hasCoverImage = bitmap != null;
        updatePlaceholders();
    }

    public final boolean hasAvatarImage() {
        return hasAvatarImage;
    }

    public final boolean hasCoverImage() {
        return hasCoverImage;
    }

    public final boolean hasBothImages() {
        return hasAvatarImage && hasCoverImage;
    }

    /**
     * A placeholder is visible only when the banner is editable and the image is missing; for
     * example, editable with no cover gives a VISIBLE cover placeholder. The two expressions are
     * written differently but follow the same rule.
     */
    private void updatePlaceholders() {
        avatarDefaultLayout.setVisibility(
                editable && !hasAvatarImage ? VISIBLE : INVISIBLE);
        coverDefaultLayout.setVisibility(!editable || hasCoverImage ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Reached only when editable, because only then are these layouts given this listener.
        if (v == coverPhotoLayout) {
            getContext().sendBroadcast(new Intent("net.talrolor.adnpassport.view.UserBanner.intent.coverpicker"));
        } else if (v == avatarLayout) {
            getContext().sendBroadcast(new Intent("net.talrolor.adnpassport.view.UserBanner.intent.avatarpicker"));

        }
    }
}
