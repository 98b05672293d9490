/*
 * Draws a LinearLayout with optional shadow drawables along its top and bottom edges, chosen by
 * bit flags from XML: 1 is top and 2 is bottom. readAttributes loads the size, the drawables and
 * the flags, and turns onDraw back on. setLayoutParams pulls each flagged edge outward by the
 * shadow size through a smaller margin, and pads the content inward by the same amount. The shadow
 * therefore sits in the extra space while the children stay where they were. onDraw paints each
 * flagged drawable as a strip of that size inside the current clip bounds.
 */
package net.evvotec.sip.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.Styleables;

public class LinearLayoutWithShadow extends LinearLayout {
    private Drawable bottomShadow;
    private Drawable topShadow;
    /**
     * One Rect is reused on every draw, so onDraw allocates nothing.
     */
    private Rect shadowBounds = new Rect();
    private int shadowSize;

    /**
     * Tests one bit. With flags 3, both 1 and 2 are set, so both shadows are used.
     */
    private boolean hasShadowFlag(int i) {
        return (i & this.shadowFlags) != 0;
    }

    public LinearLayoutWithShadow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public LinearLayoutWithShadow(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        readAttributes(context, attributeSet);
    }

    /**
     * Stays 0 when no attributes are given, so no shadow is drawn and setLayoutParams changes no
     * margins.
     */
    private int shadowFlags;

    /**
     * With a null AttributeSet the drawables stay null and the flags stay 0, so onDraw never
     * touches the null drawables. Indexes into Styleables.ShadowLayout are 0 for flags, 1 for
     * bottom, 2 for top and 3 for size.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attributeSet, Styleables.ShadowLayout);
                // Falls back to the shadow_size dimension resource when the size attribute is
                // absent.
                this.shadowSize = typedArray.getDimensionPixelSize(3, context.getResources().getDimensionPixelSize(R.dimen.shadow_size));
                if (typedArray.hasValue(1)) {
                    this.bottomShadow = typedArray.getDrawable(1);
                } else {
                    this.bottomShadow = context.getResources().getDrawable(R.drawable.shadow_bg_bottom, null);
                }
                if (typedArray.hasValue(2)) {
                    this.topShadow = typedArray.getDrawable(2);
                } else {
                    this.topShadow = context.getResources().getDrawable(R.drawable.shadow_bg_top, null);
                }
                this.shadowFlags = typedArray.getInteger(0, 0);
            } finally {
                if (typedArray != null) {
                    // Recycling in finally returns the TypedArray even if a read throws.
                    typedArray.recycle();
                }
            }
        }
        // ViewGroups skip onDraw by default, and without this call no shadow would be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super puts the shadows over the background. Children are drawn later, so
        // they paint over the shadows.
        super.onDraw(canvas);
        canvas.getClipBounds(this.shadowBounds);
        if (hasShadowFlag(1)) {
            // Top strip: from the clip top down shadowSize pixels, across the full clip width.
            this.topShadow.setBounds(this.shadowBounds.left, this.shadowBounds.top, this.shadowBounds.right, this.shadowBounds.top + this.shadowSize);
            this.topShadow.draw(canvas);
        }
        if (hasShadowFlag(2)) {
            // Bottom strip: the last shadowSize pixels above the clip bottom.
            this.bottomShadow.setBounds(this.shadowBounds.left, this.shadowBounds.bottom - this.shadowSize, this.shadowBounds.right, this.shadowBounds.bottom);
            this.bottomShadow.draw(canvas);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Example: shadowSize 8, flags 3, margins 0. The top and bottom margins become -8 and the
        // padding grows by 8 on each edge, so the content keeps its place while the view grows 8
        // pixels at each end.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int i = 0;
            int i2 = hasShadowFlag(1) ? this.shadowSize : 0;
            if (hasShadowFlag(2)) {
                i = this.shadowSize;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin - i2, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin - i);
            setPadding(getPaddingLeft(), getPaddingTop() + i2, getPaddingRight(), getPaddingBottom() + i);
        }
        // Params without margins pass through unchanged, and the padding is left alone.
        super.setLayoutParams(layoutParams);
    }
}
