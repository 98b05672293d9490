/*
 * Gives a ConstraintLayout a background of a rounded, filled shape with a shadow around it, all
 * read once from styled attributes in the constructor. The shadow radius is used both as the blur
 * radius and as an inset on every side, so the shape is drawn smaller to leave room for the
 * shadow. For example, a shadow radius of 8px on a 100x50 view gives an 84x34 shape blurred 8px
 * outward.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import net.evvotec.anymeeting.meeting.R

class ShadowRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout,
            0, 0)

        // Missing colors default to 0, which is fully transparent.
        val backgroundFillColor = attr.getColor(0, 0)
        val shadowColor = attr.getColor(1, 0)
        val cornerRadius = attr.getDimensionPixelSize(2, 0).toFloat()
        val shadowRadius = attr.getDimensionPixelSize(3, 0)

        val padding = Rect()
        padding.left = shadowRadius
        padding.right = shadowRadius
        padding.top = shadowRadius
        padding.bottom = shadowRadius

        val shapeDrawable = ShapeDrawable()
        shapeDrawable.setPadding(padding)
        shapeDrawable.paint.setColor(backgroundFillColor)
        // The zero offsets centre the shadow evenly around the shape.
        shapeDrawable.paint.setShadowLayer(shadowRadius.toFloat(), 0f, 0f, shadowColor)
        shapeDrawable.shape = RoundRectShape(FloatArray(8){cornerRadius}, null, null)

        val drawable = LayerDrawable(arrayOf<Drawable>(shapeDrawable))
        // Insets the only layer by the shadow radius on all four sides.
        drawable.setLayerInset(0, padding.left, padding.top, padding.right, padding.bottom)

        this.background = drawable

        attr.recycle()
    }

}
