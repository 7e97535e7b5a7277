/*
 * Dialog for paying a campaign contribution tier, either with a saved card picked from a spinner
 * or with a new card's number, expiry and CVC typed in. A non-empty card list shows the spinner
 * plus a button to switch to entering a new card; otherwise the entry fields show directly. The
 * pay button hands the selected saved card, or else the typed text, to the hosting activity, which
 * must implement CreditCardListener. The tier, pay label and cards are saved as JSON in the
 * instance state, because a recreated fragment comes back through the empty constructor.
 */
package net.talrolor.adnpassport.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alwaysallthetime.adnlib.gson.AppDotNetGson;
import com.google.android.gms.maps.PassportUtils;
import com.google.gson.Gson;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnpassport.view.adapter.CreditCardAdapter;
import net.talrolor.adnprivatelib.data.Campaign;
import net.talrolor.adnprivatelib.data.CampaignContributionTier;
import net.talrolor.adnprivatelib.data.CreditCard;
import net.talrolor.adnprivatelib.data.CreditCardList;
import net.talrolor.passport.R;

public class CreditCardDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private View addNewLayout;
    private EditText numberEdit;
    private EditText expirationEdit;
    private EditText cvcEdit;
    private OvalButton payButton;
    private CampaignContributionTier contributionTier;
    private String payLabel;
    private CreditCardList cards;
    private Spinner existingCardSpinner;
    private View addOtherCardLayout;
    private OvalButton addNewCardButton;
    /**
     * Set by the spinner and cleared when the user switches to a new card; while null, the pay
     * button sends the typed fields.
     */
    private CreditCard selectedCard;
    private CreditCardListener listener;

    public CreditCardDialogFragment() {
    }

    /**
     * Sets the no-title minimum-width dialog style and keeps the tier, label and cards that
     * onCreateView needs; after recreation these come from the saved state instead.
     */
    public CreditCardDialogFragment(CampaignContributionTier contributionTier, Campaign campaign, String title, String payLabel, CreditCardList cards) {
        this.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        this.contributionTier = contributionTier;
        this.payLabel = payLabel;
        this.cards = cards;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = ADNPassportApp.getAppContext();
        // Saved state takes precedence over constructor values, refilling the fields from the JSON
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            Gson gson = AppDotNetGson.getPersistenceInstance();
            this.contributionTier = gson.fromJson(savedInstanceState.getString("tier"), CampaignContributionTier.class);
            this.payLabel = savedInstanceState.getString("payLabel");
            this.cards = gson.fromJson(savedInstanceState.getString("cards"), CreditCardList.class);
        }
        View view = inflater.inflate(R.layout.fragment_credit_card_dialog, container, false);
        this.addNewLayout = view.findViewById(R.id.CreditCardAddNewLayout);
        this.numberEdit = (EditText)this.addNewLayout.findViewById(R.id.CreditCardNumberEditText);
        this.expirationEdit = (EditText)this.addNewLayout.findViewById(R.id.CreditCardExpirationEditText);
        this.cvcEdit = (EditText)this.addNewLayout.findViewById(R.id.CreditCardCvcEditText);
        this.existingCardSpinner = (Spinner)view.findViewById(R.id.CreditCardExistingCardSpinner);
        this.addOtherCardLayout = view.findViewById(R.id.CreditCardAddOtherCardLayout);
        this.addNewCardButton = (OvalButton)this.addOtherCardLayout.findViewById(R.id.CreditCardAddNewCardButton);
        this.addNewCardButton.setOnClickListener(this);
        // A null card list and an empty one both lead to the entry fields.
        if(this.cards != null && this.cards.size() > 0) {
            this.addNewLayout.setVisibility(View.GONE);
            this.existingCardSpinner.setVisibility(View.VISIBLE);
            this.addOtherCardLayout.setVisibility(View.VISIBLE);
            CreditCardAdapter adapter = new CreditCardAdapter(context, this.cards);
            this.existingCardSpinner.setAdapter(adapter);
            // Spinner normally reports its initial selection as well, so selectedCard usually
            // becomes the first card without a tap.
            this.existingCardSpinner.setOnItemSelectedListener(this);
        } else {
            this.addNewLayout.setVisibility(View.VISIBLE);
            this.existingCardSpinner.setVisibility(View.GONE);
        }

        TextView headlineTextView = (TextView)view.findViewById(R.id.CreditCardRewardHeadlineTextView);
        headlineTextView.setTypeface(PassportUtils.getMontserratRegular(context));
        // contributionTier must be non-null here, whether it came from the constructor or the
        // restored state.
        headlineTextView.setText(this.contributionTier.getHeadline());
        ((TextView)view.findViewById(R.id.CreditCardRewardDescriptionTextView)).setText(this.contributionTier.getDescription());
        this.payButton = (OvalButton)view.findViewById(R.id.CreditCardPayButton);
        // For example, a payLabel of $25 gives the button text Pay $25.
        this.payButton.setText("Pay " + this.payLabel);
        this.payButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = AppDotNetGson.getPersistenceInstance();
        // Each object goes through the persistence Gson, the same instance onCreateView reads it
        // back with.
        outState.putString("tier", gson.toJson(this.contributionTier));
        outState.putString("payLabel", this.payLabel);
        outState.putString("cards", gson.toJson(this.cards));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement
        // CreditCardListener.
        this.listener = (CreditCardListener)activity;
    }

    @Override
    public void onClick(View view) {
        if(view == this.payButton) {
            if(this.selectedCard != null) {
                this.listener.onCardSaved(this.selectedCard);
            } else {
                // The field text is passed exactly as typed.
                this.listener.onCardInfo(this.numberEdit.getText().toString(), this.expirationEdit.getText().toString(), this.cvcEdit.getText().toString());
            }
        } else if(view == this.addNewCardButton) {
            // Switching to a new card hides the spinner and the switch option and clears
            // selectedCard, so the next pay tap uses the typed fields.
            this.addNewLayout.setVisibility(View.VISIBLE);
            this.existingCardSpinner.setVisibility(View.GONE);
            this.addOtherCardLayout.setVisibility(View.GONE);
            this.selectedCard = null;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner field is null before onCreateView; the chosen card is read from its adapter
        // by position.
        if(this.existingCardSpinner != null) {
            CreditCardAdapter adapter = (CreditCardAdapter)this.existingCardSpinner.getAdapter();
            this.selectedCard = adapter.getItem(position);
        }

    }

    /**
     * Leaves selectedCard as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
