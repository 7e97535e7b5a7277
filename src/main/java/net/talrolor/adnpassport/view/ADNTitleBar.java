/*
 * Title bar view that inflates its own layout with a title, an optional right-hand oval button, an
 * optional right image and an optional menu button area. Its starting content comes from the
 * ADNTitleBar styleable attributes when it is inflated from XML, and the setters change it later.
 * A click on the button or the image calls the ActionListener's onChanged, and a click on the menu
 * area calls the MenuButtonListener. A click is dropped while the matching listener is unset.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.StyleableAttributes;
import net.talrolor.passport.R;

public class ADNTitleBar extends RelativeLayout implements View.OnClickListener {

    private ActionListener titleBarListener;
    private MenuButtonListener menuButtonListener;
    private TextView titleTextView;
    private OvalButton rightButton;
    private ImageView rightImageView;
    private ViewGroup menuButtonLayout;
    
    public ADNTitleBar(Context context) {
        super(context);
        applyAttributes(null);
    }

    public ADNTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ADNTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    public void setTitleBarListener(ActionListener listener) {
        titleBarListener = listener;
    }

    public void setMenuButtonListener(MenuButtonListener listener) {
        menuButtonListener = listener;
    }

    public void setTitleResource(int resId) {
        titleTextView.setText(resId);
    }

    /**
     * Only a visible button keeps this view as its click listener; any other visibility removes
     * the listener, so a hidden button never reaches onClick.
     */
    public void setButtonVisibility(int buttonVisibility) {
        rightButton.setVisibility(buttonVisibility);
        rightButton.setOnClickListener(buttonVisibility == View.VISIBLE ? this : null);
    }

    public void setButtonText(String buttonTitle) {
        rightButton.setText(buttonTitle);
    }

    public void setButtonColor(ButtonStyle color) {
        rightButton.setButtonColor(color);
    }

    /**
     * All three constructors share this method. With null attrs, as in code-only construction,
     * only the layout, background and title typeface are set, and the button, image and menu area
     * are left untouched.
     */
    private void applyAttributes(AttributeSet attrs) {
        Context context = getContext();

        setBackgroundResource(R.drawable.white_box_no_sides);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_adn_title_bar, this, true);

        titleTextView = (TextView) findViewById(R.id.ADNTitleBarTextView);
        titleTextView.setTypeface(PassportUtils.getMontserratRegular(getContext()));

        rightImageView = (ImageView) findViewById(R.id.ADNTitleBarRightImageView);
        rightButton = (OvalButton) findViewById(R.id.ADNTitleBarRightOvalButton);

        if (attrs != null) {
            // Indices into this TypedArray follow StyleableAttributes.ADNTitleBar as read below: 0
            // is the button color enum, 1 the title, 2 the button text, 3 the right image resource
            // and 4 the show-menu flag.
            TypedArray attrValues = context.obtainStyledAttributes(attrs, StyleableAttributes.ADNTitleBar);
            String title = attrValues.getString(1);
            titleTextView.setText(title);

            String buttonText = attrValues.getString(2);
            // The button is shown only when button text is given. Its color is applied only in
            // that case, and a missing color reads as the default -1, which keeps the button's own
            // color.
            if(buttonText != null) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(buttonText);
                rightButton.setOnClickListener(this);
                int buttonColorIndex = attrValues.getInt(0, -1);

                if(buttonColorIndex >= 0) {
                    rightButton.setColorByAttrEnumValue(buttonColorIndex);
                }
            }

            // -1 means no image, the same sentinel that setRightImageResourceId checks.
            int resId = attrValues.getResourceId(3, -1);
            if(resId != -1) {
                rightImageView.setImageResource(resId);
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setClickable(true);
                rightImageView.setOnClickListener(this);
            }

            boolean showMenuButton = attrValues.getBoolean(4, false);
            if(showMenuButton) {
                // menuButtonLayout stays null unless this flag is set, so the menu branch in
                // onClick can match only after this lookup.
                menuButtonLayout = (ViewGroup)findViewById(R.id.ADNTitleBarMenuButtonLayout);
                menuButtonLayout.setOnClickListener(this);
                menuButtonLayout.setVisibility(View.VISIBLE);
            }

            // Recycling must follow the last read from attrValues.
            attrValues.recycle();
        }
    }

    public void setText(String text) {
        titleTextView.setText(text);
    }

    /**
     * Passing -1 hides the image and detaches its listener; any other id shows the image and makes
     * it clickable.
     */
    public void setRightImageResourceId(int resId) {
        if(resId != -1) {
            rightImageView.setImageResource(resId);
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setClickable(true);
            rightImageView.setOnClickListener(this);
        } else {
            rightImageView.setVisibility(View.GONE);
            rightImageView.setClickable(false);
            rightImageView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // The button and the image both report through the same onChanged callback, so the
        // listener cannot tell which one was tapped.
        if (v == rightButton && titleBarListener != null) {
            titleBarListener.onChanged();
        } else if (v == menuButtonLayout && menuButtonListener != null) {
            menuButtonListener.onMenuButtonClicked();
        } else if (v == rightImageView && titleBarListener != null) {
            titleBarListener.onChanged();
        }
    }
}
