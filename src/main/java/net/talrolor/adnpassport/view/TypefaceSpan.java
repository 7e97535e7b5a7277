/*
 * A text span that switches the paint to a given typeface and sets subpixel text positioning. It
 * applies both in updateMeasureState and updateDrawState, so measured widths match the drawn
 * glyphs.
 */
package net.talrolor.adnpassport.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TypefaceSpan extends MetricAffectingSpan {
    private Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public final void updateMeasureState(TextPaint p) {
        p.setTypeface(typeface);
        // The OR adds subpixel rendering while keeping every flag already set on the paint.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
