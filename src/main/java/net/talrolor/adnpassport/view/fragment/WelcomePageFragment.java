/*
 * Builds one welcome page from the fragment_welcome_page layout. Its image, header and body text
 * come from the resource ids in its arguments. Outside the layout editor, the header uses the
 * Montserrat regular typeface.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.passport.R;

public class WelcomePageFragment extends Fragment {

    private ImageView imageView;
    private TextView headerView, textView;

	/**
	 * The public no-argument constructor lets the system recreate the fragment. Its data comes
	 * only from the arguments bundle.
	 */
	public WelcomePageFragment() { 
		super();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set and must hold the int keys "imageId", "headerId" and
        // "stringId". A missing key reads as 0.
        Bundle args = getArguments();
        Context context = inflater.getContext();
        LinearLayout pageLayout = (LinearLayout) inflater.inflate(R.layout.fragment_welcome_page, container, false);
        imageView = (ImageView) pageLayout.findViewById(R.id.WelcomePageImageView);
        imageView.setImageResource(args.getInt("imageId"));
        headerView = (TextView) pageLayout.findViewById(R.id.WelcomePageHeaderTextView);
        headerView.setText(args.getInt("headerId"));
        // The typeface is set only at run time. The layout editor preview keeps the default font.
        if (!headerView.isInEditMode()) {
            headerView.setTypeface(PassportUtils.getMontserratRegular(context));
        }
        textView = (TextView) pageLayout.findViewById(R.id.WelcomePageTextView);
        textView.setText(args.getInt("stringId"));
        return pageLayout;
	}
}
