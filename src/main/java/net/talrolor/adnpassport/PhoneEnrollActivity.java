/*
 * Lets the user add, verify and review the phone number on their account by switching among three
 * sibling layouts: add number, verify code and existing number. Without the updating extra,
 * onCreate fetches the service ids behind a progress dialog; with it, the add-number form shows at
 * once. A typed number is parsed against the current region, confirmed in a dialog and saved in
 * E.164 form, and the verify button sends the typed code. The region, the form view fields and
 * numberLoaded are shared state that the static helpers rewrite, so bindLayout has to run on a
 * layout before its fields are used.
 */
package net.talrolor.adnpassport;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.PassportUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Locale;
import java.util.Map;

import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.model.Pair;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnprivatelib.data.FindFriendsPermissions;
import net.talrolor.adnprivatelib.data.UserPhoneNumber;
import net.talrolor.adnprivatelib.data.UserServiceIds;
import net.talrolor.passport.R;

public class PhoneEnrollActivity extends BasePassportActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ActionListener {

	private static final String TAG = "ADNPassport_PhoneEnrollActivity";
	/**
	 * Request code for the country chooser; its result replaces regionInfo and the shown country
	 * name.
	 */
	private static final int REQUEST_COUNTRY_CODE = 1;
	/**
	 * Request code for the updating copy of this screen that onChanged starts; any return from it
	 * reloads the service ids.
	 */
	private static final int REQUEST_FIND_PEOPLE = 2;

	/**
	 * Pair of region code (first) and display name (second), looked up from the map returned by
	 * PassportUtils.getCountryMap.
	 */
	Pair regionInfo;

	ADNTitleBar titleBar;
	TextView descriptionView;
	LinearLayout addNumberLayout;
	LinearLayout verifyNumberLayout;
	LinearLayout existingNumberLayout;

	//number layout
	private LinearLayout countryLayout;
	/**
	 * Reassigned by every bindLayout call, so it points into whichever layout was bound most
	 * recently.
	 */
	TextView countryValueView;
	private LinearLayout numberLayout;
	/**
	 * Also reassigned by bindLayout. onClick parses whatever this field currently points at.
	 */
	EditText numberEditText;
	private OvalButton enrollButton;

	//verify layout
	EditText verificationEditText;
	private OvalButton verifyButton;

	//layout after saving
	UserServiceIds serviceIds;
	/**
	 * Must be set before showExistingNumber runs, because that method reads its number and region
	 * without checking. onChanged also reads its verified flag.
	 */
	UserPhoneNumber phoneNumber;
	ToggleButton friendsToggle;

	/**
	 * Set when the existing-number layout is shown. onChanged uses it to choose between the edit
	 * path and the verification check.
	 */
	boolean numberLoaded;
	/**
	 * Created in onCreate on the main thread, so anything posted to it runs on the UI thread.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page-load event is logged only when the screen was not opened from settings.
		if(!getIntent().getBooleanExtra("extraFromSettings", false)) {
			MixpanelInstance.logEvent("android-ob-phone-page-load", null);
		}

		handler = new Handler();

		// The default locale's country picks the starting region. For example, a locale with no
		// country gives "", which trims to length 0, so the code falls back to US.
		String regionCode = Locale.getDefault().getCountry();
		if(regionCode.trim().length() == 0) {
			regionCode = "US";
		}
		Map countryMap = PassportUtils.getCountryMap(this);
		// bindLayout reads regionInfo, so the lookup has to happen before the first bind below.
		regionInfo = (Pair) countryMap.get(regionCode);

		setContentView(R.layout.activity_phone_enroll);

		Intent intent = getIntent();

		titleBar = (ADNTitleBar)findViewById(R.id.PhoneEnrollTitleBar);
		titleBar.setTitleBarListener(this);

		descriptionView = (TextView) findViewById(R.id.PhoneEnrollDescriptionTextView);
		addNumberLayout = (LinearLayout) findViewById(R.id.PhoneEnrollAddNumberLayout);
		verifyNumberLayout = (LinearLayout) findViewById(R.id.PhoneEnrollVerifyNumberLayout);
		existingNumberLayout = (LinearLayout) findViewById(R.id.PhoneEnrollExistingNumberLayout);

		// Binding the add-number form first makes the shared form fields point there and lets its
		// country and number rows respond to taps.
		bindLayout(addNumberLayout, true);
		enrollButton = (OvalButton) addNumberLayout.findViewById(R.id.PhoneEnrollButton);
		enrollButton.setOnClickListener(this);

		verifyButton = (OvalButton) verifyNumberLayout.findViewById(R.id.PhoneVerifyButton);
		verifyButton.setOnClickListener(this);

		friendsToggle = (ToggleButton) existingNumberLayout.findViewById(R.id.PhoneEnrollFriendsToggleButton);
		friendsToggle.setOnCheckedChangeListener(this);

		// In updating mode the onboarding banner, the description and the title-bar button are
		// hidden, and the add-number form is shown directly with no service-id request.
		if(intent.getBooleanExtra("extraUpdating", false)) {
			findViewById(R.id.PhoneEnrollOnboardingBanner).setVisibility(View.GONE);
			descriptionView.setVisibility(View.GONE);
			addNumberLayout.setVisibility(View.VISIBLE);
			titleBar.setButtonVisibility(View.INVISIBLE);
			titleBar.setText(getString(R.string.phone_enroll_update_title));

		} else {
			// Otherwise the service ids are requested, and which layout appears depends on that
			// request.
			requestServiceIds();
		}
	}

	/**
	 * Shows the progress dialog and asks the passport client for the user's service ids, with
	 * PhoneEnrollCallback receiving the response. onCreate calls it, and so does the return from
	 * the updating screen.
	 */
	private void requestServiceIds() {
		showProgressDialog(R.string.phone_enroll_dialog_message);
		PassportUtils.getPassportClient().getServiceIds(new PhoneEnrollCallback(this));
	}

	/**
	 * Gives the country, number and optional verification and permissions rows under rootLayout
	 * the Montserrat typeface, and points the shared view fields at them. If rootLayout has no
	 * verification row, verificationEditText keeps whatever an earlier bind set.
	 */
	private void bindLayout(LinearLayout rootLayout, boolean enabled) {
		Typeface montserratRegular = PassportUtils.getMontserratRegular(this);

		//country layout
		countryLayout = (LinearLayout) rootLayout.findViewById(R.id.PhoneEnrollCountryLayout);
		TextView countryLabelView = (TextView) countryLayout.findViewById(R.id.PhoneEnrollCountryLabelTextView);
		countryLabelView.setTypeface(montserratRegular);

		countryValueView = (TextView) countryLayout.findViewById(R.id.PhoneEnrollCountryValueTextView);
		countryValueView.setTypeface(montserratRegular);
		// Shows the name half of regionInfo, so regionInfo must be non-null whenever any layout is
		// bound.
		countryValueView.setText(regionInfo.getSecond());

		//number layout
		numberLayout = (LinearLayout) rootLayout.findViewById(R.id.PhoneEnrollNumberLayout);
		TextView numberLabelView = (TextView) numberLayout.findViewById(R.id.PhoneEnrollNumberLabelTextView);
		numberLabelView.setTypeface(montserratRegular);

		numberEditText = (EditText) numberLayout.findViewById(R.id.PhoneEnrollNumberValueEditText);
		numberEditText.setTypeface(montserratRegular);
		// A read-only bind disables the number field so the saved number can be shown but not
		// typed over.
		numberEditText.setEnabled(enabled);

		//verify layout
		View verificationLayout = rootLayout.findViewById(R.id.PhoneEnrollVerificationLayout);
		if(verificationLayout != null) {
			TextView phoneVerificationLabelView = (TextView) verificationLayout.findViewById(R.id.PhoneEnrollVerificationLabelTextView);
			phoneVerificationLabelView.setTypeface(montserratRegular);

			verificationEditText = (EditText) verificationLayout.findViewById(R.id.PhoneEnrollVerificationValueEditText);
			verificationEditText.setTypeface(montserratRegular);					
		}

		View permissionsLayout = rootLayout.findViewById(R.id.PhoneEnrollPermissionsLayout);
		if(permissionsLayout != null) {
			TextView permissionsHeaderView = (TextView) permissionsLayout.findViewById(R.id.PhoneEnrollPermissionsHeaderTextView);
			permissionsHeaderView.setTypeface(montserratRegular);

			TextView friendsLabelView = (TextView) permissionsLayout.findViewById(R.id.PhoneEnrollFriendsLabelTextView);
			friendsLabelView.setTypeface(montserratRegular);
		}

		// Only editable forms send row taps to onClick, where the country row opens the chooser
		// and the number row focuses the field.
		if(enabled) {
			numberLayout.setOnClickListener(this);
			countryLayout.setOnClickListener(this);
		}
	}

	// the enabled flag is ignored; the layout is always bound read-only
	static void bindReadOnlyLayout(PhoneEnrollActivity activity, LinearLayout rootLayout, boolean enabled) {
		activity.bindLayout(rootLayout, false);
	}

	/**
	 * Formats the confirmed number as E.164, so (201) 555-0123 in region US becomes +12015550123.
	 * It sends that with the current region code, and PhoneVerifyCallback handles the response.
	 */
	static void savePhoneNumber(PhoneEnrollActivity activity, PhoneNumber number) {
		activity.showProgressDialog(R.string.phone_enroll_dialog_message);
		String e164Number = PhoneNumberUtil.getInstance().format(number, PhoneNumberFormat.E164);
		PassportUtils.getPassportClient().addPhoneNumber(e164Number, activity.regionInfo.getFirst(), new PhoneVerifyCallback(activity));
	}

	/**
	 * Shows the saved number read-only. It takes the region from the saved number, parses the
	 * stored number against that region and formats it nationally before filling the
	 * existing-number layout. If parsing fails, the exception is only logged and the visible
	 * layout stays as it was, but numberLoaded has already been set.
	 */
	static void showExistingNumber(PhoneEnrollActivity activity) {
		try {
			activity.numberLoaded = true;
			activity.regionInfo = (Pair) PassportUtils.getCountryMap(activity).get(activity.phoneNumber.getRegion());
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			String nationalNumber = phoneUtil.format(phoneUtil.parse(activity.phoneNumber.getNumber(), activity.phoneNumber.getRegion()), PhoneNumberFormat.NATIONAL);
			// The bind has to come before the setText calls so that numberEditText and
			// countryValueView point into the existing-number layout.
			activity.bindLayout(activity.existingNumberLayout, false);
			activity.numberEditText.setText(nationalNumber);
			activity.countryValueView.setText(activity.regionInfo.getSecond());

			FindFriendsPermissions permissions = activity.serviceIds.getFindFriendsPermissions();
			// With no stored permissions the toggle keeps its current state. When setChecked
			// changes the state, it also fires onCheckedChanged, which sends a permissions update.
			if(permissions != null) {
				activity.friendsToggle.setChecked(permissions.phoneNumber());
			}

			// The title-bar button reads as an edit action when opened from settings and as the
			// onboarding next step otherwise.
			if(activity.getIntent().getBooleanExtra("extraFromSettings", false)) {
				activity.titleBar.setButtonText(activity.getString(R.string.phone_enroll_edit_button));
			} else {
				activity.titleBar.setButtonText(activity.getString(R.string.onboarding_next_button));
			}
			activity.titleBar.setText(activity.getString(R.string.phone_enroll_existing_title));

			// Only the existing-number layout stays visible.
			activity.descriptionView.setVisibility(View.GONE);
			activity.addNumberLayout.setVisibility(View.GONE);
			activity.verifyNumberLayout.setVisibility(View.GONE);
			activity.existingNumberLayout.setVisibility(View.VISIBLE);
		} catch (NumberParseException e) {
			Log.d(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Returns to an empty add-number form and rebinds it so the shared fields and row listeners
	 * point there again. This requires verificationEditText to have been bound already by a layout
	 * that has a verification row.
	 */
	static void showAddNumberLayout(PhoneEnrollActivity activity) {
		activity.bindLayout(activity.addNumberLayout, true);
		activity.addNumberLayout.setVisibility(View.VISIBLE);
		activity.verifyNumberLayout.setVisibility(View.GONE);
		activity.numberEditText.setText("");
		activity.verificationEditText.setText("");
	}

	@Override
	public void onClick(View view) {
		if(view == enrollButton) {
			// validNumber starts false, so the finally block shows the invalid-number dialog both
			// when parsing throws and when the number parses but is not a valid number.
			boolean validNumber = false;
			try {
				Editable number = numberEditText.getText();
				PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
				// Parses against the selected region, so a national number such as 020 7946 0000
				// is read as a GB number when GB is selected, while a number starting with +
				// carries its own country code.
				PhoneNumber parsedPhoneNumber = phoneUtil.parse(number.toString(), regionInfo.getFirst());

				validNumber = phoneUtil.isValidNumber(parsedPhoneNumber);
				if(validNumber) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					String phoneNumberConfirm = getString(R.string.phone_enroll_verify_dialog,
							phoneUtil.format(parsedPhoneNumber, PhoneNumberFormat.NATIONAL));

					// The dialog can't be cancelled with back. Confirm hands the parsed number to
					// PhoneEnrollConfirmListener; cancel goes to PhoneEnrollCancelListener.
					builder.setMessage(phoneNumberConfirm)
					.setCancelable(false)
					.setTitle(R.string.phone_enroll_verify_dialog_title)
					.setPositiveButton(R.string.phone_enroll_verify_dialog_confirm, new PhoneEnrollConfirmListener(this, parsedPhoneNumber))
					.setNegativeButton(R.string.phone_enroll_verify_dialog_cancel, new PhoneEnrollCancelListener(this));
					builder.create().show();
				}
			} catch (NumberParseException e) {
				Log.d(TAG, e.getMessage(), e);
			} finally {
				if(!validNumber) {
					showMessageDialog(R.string.dialog_generic_error_title, R.string.phone_enroll_invalid_number_dialog_message);
				}
			}			
		} else if(view == verifyButton) {
			// Sends the typed verification code unchanged, with PhoneEnrollSaveCallback receiving
			// the response.
			showProgressDialog(R.string.phone_enroll_dialog_message);
			PassportUtils.getPassportClient().verifyPhoneNumber(verificationEditText.getText().toString(), new PhoneEnrollSaveCallback(this));
		} else if(view == countryLayout) {
			Intent intent = new Intent(this, CountryChooserActivity.class);
			// The current region code goes out under the same key that onActivityResult reads the
			// chosen code back from.
			intent.putExtra("selectedCountryCode", regionInfo.getFirst());
			startActivityForResult(intent, REQUEST_COUNTRY_CODE);
		} else if(view == numberLayout) {
			numberEditText.requestFocus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == REQUEST_COUNTRY_CODE) {
			// When the returned intent or the code is missing, the region and the shown name stay
			// unchanged.
			if(data != null && data.getStringExtra("selectedCountryCode") != null) {
				String selectedCountryCode = data.getStringExtra("selectedCountryCode");
				regionInfo = (Pair) PassportUtils.getCountryMap(this).get(selectedCountryCode);
				countryValueView.setText(regionInfo.getSecond());
			}	
		} else if(requestCode == REQUEST_FIND_PEOPLE) {
			requestServiceIds();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == friendsToggle) {
			FindFriendsPermissions permissions = serviceIds.getFindFriendsPermissions();
			if(permissions == null) {
				permissions = new FindFriendsPermissions();
			}
			permissions.setPhoneNumber(isChecked);

			PassportUtils.getPassportClient().updateFindFriendsPermissions(permissions, new PhoneEnrollPermissionsCallback(this, isChecked));
		}
	}

	@Override
	public final void onChanged() {
		if(numberLoaded) {
			if(getIntent().getBooleanExtra("extraFromSettings", false)) {
				Intent intent = new Intent(this, PhoneEnrollActivity.class);
				intent.putExtra("extraUpdating", true);
				startActivityForResult(intent, REQUEST_FIND_PEOPLE);
			} else {
				startNextActivity(FindPeopleActivity.class);
			}
		} else {
			// With no number loaded, it continues only when a phone number exists and is verified.
			// Otherwise it shows a verification prompt whose target is FindPeopleActivity.
			if(phoneNumber != null && phoneNumber.isVerified()) {
				startNextActivity(FindPeopleActivity.class);
			} else {
				showPromptDialog(R.string.phone_enroll_verification, R.string.phone_enroll_verification_button, FindPeopleActivity.class);
			}
		}
	}
}
