package net.talrolor.adnpassport;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in a post's text, drawn in the given colour; a tap opens the URL.
 */
public final class LinkSpan extends URLSpan {
	private final int color;
	
	public LinkSpan(Uri uri, int color) {
		super(uri.toString());
		this.color = color;
	}
	
	@Override
	public void updateDrawState(TextPaint paint) {
		super.updateDrawState(paint);
		paint.setColor(color);
	}
}
