/*
 * Packs an image, a header and a string resource id into a Bundle, each under a fixed key, for an
 * info dialog.
 */
package net.talrolor.adnpassport;

import android.os.Bundle;

final class InfoDialogArgs {
	
	Bundle bundle;
	
	public InfoDialogArgs(int imageId, int headerId, int stringId) {
		bundle = new Bundle();
		bundle.putInt("imageId", imageId);
		bundle.putInt("headerId", headerId);
		bundle.putInt("stringId", stringId);
	}
	
}
