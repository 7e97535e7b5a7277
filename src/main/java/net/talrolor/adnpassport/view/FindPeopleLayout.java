/*
 * Vertical layout for finding people with one contacts button. A tap on the button calls the
 * RefreshListener's onRefresh and is ignored while no listener is set.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.talrolor.passport.R;

public class FindPeopleLayout extends LinearLayout implements View.OnClickListener {

    private OvalButton contactsButton;
    private RefreshListener listener;

    public FindPeopleLayout(Context context) {
        super(context);
        setup();
    }

    public FindPeopleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Both constructors use this, so code and XML construction build the same view.
     */
    private void setup() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.common_background));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_find_people, this, true);

        contactsButton = (OvalButton)findViewById(R.id.FindPeopleContactsButton);
        contactsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after construction still takes effect.
        if(v == contactsButton && listener != null) {
            listener.onRefresh();
        }
    }
}
