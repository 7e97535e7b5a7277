/*
 * A view that shows a fixed string as white text in the Montserrat Regular typeface, centred over
 * a tag bubble background, with equal margins on every side taken from a dimension resource.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.passport.R;

public class TagBubble extends RelativeLayout {

    private String text;

    public TagBubble(Context context, String text) {
        super(context);
        this.text = text;

        setBackgroundResource(R.drawable.tag_bubble);

        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(android.R.color.white));
        textView.setText(this.text);
        textView.setTypeface(PassportUtils.getMontserratRegular(context));

        // The view is added before its params are read, because addView without params gives the
        // child RelativeLayout.LayoutParams, which the cast below depends on.
        addView(textView);
        // getDimension returns pixels as a float; the cast truncates the value toward zero.
        int textMargin = (int)context.getResources().getDimension(R.dimen.tag_bubble_text_margin);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams)textView.getLayoutParams();
        params.addRule(CENTER_IN_PARENT);
        // This modifies the same params object the child holds, so the rule and margins take
        // effect on the next layout pass.
        params.setMargins(textMargin, textMargin, textMargin, textMargin);

    }

    public final String getText() {
        return text;
    }

}
