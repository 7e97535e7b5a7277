/*
 * Tracks one row's horizontal fill while child views are measured. The next child's end position
 * is its width if the row is empty, and otherwise the current offset plus spacing plus its width.
 * maxExtent keeps the tallest height passed to advance.
 */
package net.talrolor.adnpassport.view;

import android.view.View.MeasureSpec;

final class RowCursor {
    /**
     * Only ever grows through advance, so it ends up holding the tallest child placed in this row.
     */
    int maxExtent;
    private int offset;
    
    private final int limit;
    private final int widthMode;
    private RowLayout layout;

    public RowCursor(RowLayout layout, int limit, int widthMode) {
        this.layout = layout;
        this.limit = limit;
        this.widthMode = widthMode;
    }

    public final int getMaxExtent() {
        return this.maxExtent;
    }

    public final int getOffset() {
        return this.offset;
    }

    /**
     * Checks without moving the cursor; call advance after a child is actually placed.
     */
    public final boolean wouldOverflow(int width) {
        // With an UNSPECIFIED width mode, a row never overflows.
        return ((this.widthMode != MeasureSpec.UNSPECIFIED) && (offsetFor(width) > this.limit));
    }

    public final void advance(int width, int height) {
        this.offset = offsetFor(width);
        this.maxExtent = Math.max(this.maxExtent, height);
    }

    /**
     * With horizontalSpacing 8: advance(50, 20) gives offset 50; advance(30, 40) gives 50+8+30 =
     * 88 and maxExtent 40; then with limit 100, wouldOverflow(40) is 88+8+40 = 136 > 100, so true.
     */
    private int offsetFor(int width) {
        return this.offset != 0 ? width + this.offset + this.layout.horizontalSpacing : width;
    }
}
