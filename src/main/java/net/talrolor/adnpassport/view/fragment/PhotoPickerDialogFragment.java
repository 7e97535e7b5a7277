/*
 * Dialog that offers camera or gallery for a photo. Its title is chosen by the type: 1 is the
 * avatar photo, and any other value is the cover photo. The type is saved in the instance state
 * and read back when the dialog is created. A tap goes through PhotoPickerClickListener to the
 * host activity, which must implement PhotoPickerListener.
 */
package net.talrolor.adnpassport.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import net.talrolor.passport.R;

public class PhotoPickerDialogFragment extends DialogFragment {
    PhotoPickerListener listener;
    int type;

    /**
     * The system recreates the fragment through this empty constructor. The type then comes only
     * from the saved state.
     */
    public PhotoPickerDialogFragment() {
    }

    /**
     * A type passed here is kept only in the field, so it lasts across recreation only because
     * onSaveInstanceState writes it.
     */
    public PhotoPickerDialogFragment(final int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A saved type overrides the field, so a recreated dialog keeps its avatar or cover
            // title.
            type = savedInstanceState.getInt("type");
        }
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        CharSequence[] options = new CharSequence[] {
                getString(R.string.photo_picker_dialog_camera),
                getString(R.string.photo_picker_dialog_gallery)
        };

        // type 1 is the avatar photo, anything else the cover photo
        int titleId = (type == 1) ? R.string.photo_picker_dialog_title_avatar :
                R.string.photo_picker_dialog_title_cover;
        dialogBuilder.setTitle(titleId);
        dialogBuilder.setItems(options, new PhotoPickerClickListener(this));
        return dialogBuilder.create();

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // PhotoPickerListener.
        listener = (PhotoPickerListener) activity;
    }
}
