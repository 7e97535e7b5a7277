package net.talrolor.adnpassport;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alwaysallthetime.adnlib.data.User;
import com.google.android.gms.maps.PassportUtils;

import java.io.ByteArrayOutputStream;

import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.ButtonStyle;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnpassport.view.UserBanner;
import net.talrolor.adnpassport.view.fragment.PhotoPickerListener;
import net.talrolor.adnprivatelib.data.UserPhoneNumber;
import net.talrolor.adnprivatelib.data.UserServiceIds;
import net.talrolor.passport.R;

/**
 * Profile editor: name, description, avatar and cover. From settings a save closes it; during
 * onboarding ("extraShowSkip", the default) a save or Skip leads on to the phone number step.
 */
public class EditProfileActivity extends BasePassportActivity implements PhotoPickerListener, ActionListener, View.OnClickListener {

    private UserBanner banner;
    EditText nameField;
    EditText descriptionField;
    OvalButton saveButton;
    /** Whether the name has non-blank text; kept by setButtonEnabled. */
    boolean hadText;
    /** Loaded during onboarding only, for hasPhoneNumber. */
    UserServiceIds serviceIds;

    private Runnable next;
    private PhotoPickerReceiver photoPickerReceiver;

    /** Ends a save made when a field lost focus. */
    private final Runnable saved = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        boolean onboarding = getIntent().getBooleanExtra("extraShowSkip", true);
        next = onboarding ? new PhoneVerificationRunnable(this) : new EditProfileFinishRunnable(this);
        ADNTitleBar titleBar = (ADNTitleBar) findViewById(R.id.EditProfileTitleBar);
        if (onboarding) {
            titleBar.setTitleBarListener(this);
            PassportUtils.getPassportClient().getServiceIds(new EditProfileServiceIdsCallback(this));
        } else {
            titleBar.setButtonVisibility(View.GONE);
        }

        User user = AccountPrefs.getTokenObject().getUser();
        banner = (UserBanner) findViewById(R.id.EditProfileUserBanner);
        banner.setUser(user);

        EditProfileFocusListener focusListener = new EditProfileFocusListener(this);
        nameField = (EditText) findViewById(R.id.EditProfileNameEditText);
        nameField.setText(user.getName());
        nameField.addTextChangedListener(new EditProfileTextWatcher(this));
        nameField.setOnFocusChangeListener(focusListener);
        descriptionField = (EditText) findViewById(R.id.EditProfileDescriptionEditText);
        if (user.getDescription() != null) {
            descriptionField.setText(user.getDescription().getText());
        }
        descriptionField.setOnFocusChangeListener(focusListener);

        saveButton = (OvalButton) findViewById(R.id.EditProfileSaveButton);
        saveButton.setOnClickListener(this);
        setButtonEnabled(this, saveButton, nameField.getText().toString().trim().length() > 0);

        photoPickerReceiver = new PhotoPickerReceiver(this);
        IntentFilter filter = new IntentFilter("net.talrolor.adnpassport.view.UserBanner.intent.avatarpicker");
        filter.addAction("net.talrolor.adnpassport.view.UserBanner.intent.coverpicker");
        registerReceiver(photoPickerReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(photoPickerReceiver);
    }

    /**
     * Sends the name and description while the name is not blank; then runs the rest of the chain.
     */
    private void save(Runnable then) {
        if (hadText) {
            showProgressDialog(R.string.edit_profile_saving);
            PassportUtils.getPassportClient().updateUser(nameField.getText().toString().trim(),
                    descriptionField.getText().toString(), new EditProfileSaveCallback(this, then));
        }
    }

    void saveChanges() {
        save(saved);
    }

    /**
     * Refreshes the stored token (and so the stored user), then runs the callback.
     */
    static void continueSaving(EditProfileActivity activity, Runnable callback) {
        PassportUtils.getPassportClient().fetchTokenInfo(new PrivateTokenCallback(activity, callback));
    }

    static void setButtonEnabled(EditProfileActivity activity, OvalButton button, boolean enabled) {
        activity.hadText = enabled;
        button.setEnabled(enabled);
        button.setButtonColor(enabled ? ButtonStyle.GREEN : ButtonStyle.GRAY);
    }

    /**
     * True when the account has a verified phone number.
     */
    static boolean hasPhoneNumber(EditProfileActivity activity) {
        if (activity.serviceIds != null) {
            for (UserPhoneNumber number : activity.serviceIds.getPhoneNumbers()) {
                if (number.isVerified()) {
                    return true;
                }
            }
        }
        return false;
    }

    static void hideKeyboard(EditProfileActivity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.descriptionField.getWindowToken(), 0);
    }

    /** The save button. */
    @Override
    public void onClick(View view) {
        save(next);
    }

    /** Skip, during onboarding: moves on without saving. */
    @Override
    public void onChanged() {
        next.run();
    }

    @Override
    public void onCameraSelected(int requestCode) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    @Override
    public void onGallerySelected(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /**
     * Shows the picked photo in the banner and uploads it as JPEG: request code 1 is the avatar,
     * 2 the cover. The camera hands back a bitmap, the gallery a content address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap;
        if (data.getData() != null) {
            byte[] bytes = PassportUtils.readBytes(this, data.getData());
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        if (requestCode == 1) {
            banner.setAvatarImage(bitmap);
            PassportUtils.getPassportClient().updateAvatar("image/jpeg", jpeg.toByteArray(), new AvatarUploadCallback(this));
        } else if (requestCode == 2) {
            banner.setCoverImage(bitmap);
            PassportUtils.getPassportClient().updateCover("image/jpeg", jpeg.toByteArray(), new CoverUploadCallback(this));
        }
    }
}
