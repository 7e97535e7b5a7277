/*
 * Sets the compose screen's photo label from the activity's photoWidth and photoHeight; for
 * example, 640 and 480 give "Photo (640x480)". The file-upload callback posts it after a
 * successful upload.
 */
package net.talrolor.adnpassport;

final class ComposeAlertPhotoLabelRunnable implements Runnable {
    private ComposeAlertFileCallback callback;

    ComposeAlertPhotoLabelRunnable(ComposeAlertFileCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The label shows the uploaded photo's own size.
        this.callback.activity.photoLabel.setText(String.format("Photo (%dx%d)", this.callback.activity.photoWidth, this.callback.activity.photoHeight));
    }
}
