package net.talrolor.adnpassport;

/**
 * Sets the photo label after an upload.
 */
final class ComposeAlertPhotoLabelRunnable implements Runnable {
    private ComposeAlertFileCallback callback;

    ComposeAlertPhotoLabelRunnable(ComposeAlertFileCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The label always shows 640x640, whatever size the uploaded file has.
        this.callback.activity.photoLabel.setText(String.format("Photo (%dx%d)", new Object[] {Integer.valueOf(640), Integer.valueOf(640)}));
    }
}
