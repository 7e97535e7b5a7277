/*
 * Host callbacks for a camera or gallery choice, each given the dialog's type.
 */
package net.talrolor.adnpassport.view.fragment;

public interface PhotoPickerListener {
    public void onCameraSelected(int requestCode);

    public void onGallerySelected(int requestCode);
}
