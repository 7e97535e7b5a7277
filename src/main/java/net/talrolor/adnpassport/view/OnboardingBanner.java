package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.StyleableAttributes;
import net.talrolor.passport.R;

/*
 * The banner that appears in the header of onboarding activities. It has a background color,
 * an ImageView, and a TextView.
 */

public class OnboardingBanner extends RelativeLayout
{
	private ImageView bannerImage;
	private TextView bannerText;
	
	public OnboardingBanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		setBackgroundColor(context.getResources().getColor(R.color.onboarding_common_banner_background));
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.OnboardingBanner);
		
		// Pull out the alignment of the text in the banner.
		int textAlignmentType = typedArray.getInt(2, -1);
		// The CENTER alignment selects the centered-text layout; any other value, including a
		// missing one, uses the default layout.
		int containerResource = R.layout.component_onboarding_banner;
		// Centered text uses its own layout.
		if (textAlignmentType == Alignment.CENTER.ordinal())
		{
			containerResource = R.layout.component_onboarding_banner_with_centered_text;
		}
		LayoutInflater.from(context).inflate(containerResource, this, true);
		
		bannerImage = (ImageView) findViewById(R.id.OnboardingBannerImageView);
		// Image and text are applied after inflation because the inflated layout holds the target
		// views.
		bannerImage.setImageDrawable(typedArray.getDrawable(1));
		
		bannerText = (TextView) findViewById(R.id.OnboardingBannerTextView);
		bannerText.setText(typedArray.getString(0));
		
		// The typed array must not be used after recycling, so all attributes are read before this
		// call.
		typedArray.recycle();
		
		if(bannerText != null)
		{
			Typeface montserratRegular = PassportUtils.getMontserratRegular(context);
			bannerText.setTypeface(montserratRegular);
		}
	}
	
	public void setBannerDrawable(Drawable drawable)
	{
		bannerImage.setImageDrawable(drawable);
	}
	
	public void setText(String text)
	{
		bannerText.setText(text);
	}
}
