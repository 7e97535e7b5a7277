/*
 * Turns the picker dialog's item choice into a call on the host listener, passing the dialog's
 * type along.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.DialogInterface;

final class PhotoPickerClickListener implements DialogInterface.OnClickListener {
    private PhotoPickerDialogFragment fragment;

    PhotoPickerClickListener(PhotoPickerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index follows the option order built in the dialog: 0 is camera and 1 is gallery.
        // Any other index does nothing.
        switch (which) {
            case 0:
                this.fragment.listener.onCameraSelected(this.fragment.type);
                break;
            case 1:
                this.fragment.listener.onGallerySelected(this.fragment.type);
                break;
        }
    }
}
