/*
 * Rounds the corners of a ConstraintLayout by reading corner radii and a colour from XML
 * attributes. The radii feed both a GradientDrawable background and a clip path, and draw clips
 * the background and every child to that path. init fills cornerRadii, onSizeChanged rebuilds
 * clipPath from cornerRadii and the current size, and setCornerRadius swaps in one uniform radius,
 * updates the drawable and rebuilds the path at once.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import net.evvotec.anymeeting.extensions.android.dimensionToPixelSize
import net.evvotec.anymeeting.extensions.data.getDimensionPixelSizeOr
import net.evvotec.anymeeting.meeting.R

class RoundedConstraintLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val clipPath = Path()
  private var backgroundColor: Int = Color.WHITE
  /**
   * Eight values, an x and a y radius per corner, shared by the background drawable and the clip
   * path; init assigns it before either uses it.
   */
  private var cornerRadii: FloatArray

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedConstraintLayout, 0, 0)

    val radius = typedArray.getDimensionPixelSizeOr(3, 0)

    val radiusTopLeft = typedArray.getDimensionPixelSizeOr(4, 0)

    val radiusTopRight = typedArray.getDimensionPixelSizeOr(5, 0)

    val radiusBottomLeft = typedArray.getDimensionPixelSizeOr(1, 0)

    val radiusBottomRight = typedArray.getDimensionPixelSizeOr(2, 0)

    // A nonzero uniform radius wins over the per-corner values, so radius 12 gives eight 12s;
    // otherwise each corner's value is repeated for its x and y.
    cornerRadii = if (radius != 0f) {
      FloatArray(8) { radius }
    } else {
      floatArrayOf(
        radiusTopLeft,
        radiusTopLeft,
        radiusTopRight,
        radiusTopRight,
        radiusBottomLeft,
        radiusBottomLeft,
        radiusBottomRight,
        radiusBottomRight
      )
    }

    // Stays white when the colour attribute is absent.
    backgroundColor = typedArray.getColor(0, backgroundColor)

    // Recycled only after every attribute has been read.
    typedArray.recycle()

    background = GradientDrawable().apply {
      setCornerRadii(cornerRadii)
      setColor(backgroundColor)
    }
    // Keeps draw() in the drawing pass so its clip is applied.
    setWillNotDraw(false)
  }

  fun setCornerRadius(radius: Int) {
    // Converts through dimensionToPixelSize and delegates, so both overloads end in the same
    // uniform radius.
    setCornerRadius(context.dimensionToPixelSize(radius).toFloat())
  }

  fun setCornerRadius(radius: Float) {
    // Replaces any per-corner radii from XML with one radius on all four corners.
    cornerRadii = FloatArray(8) { radius }
    (background as? GradientDrawable)?.setCornerRadii(cornerRadii)
    // A laid-out view gets its clip path rebuilt now, not at its next size change.
    onSizeChanged(width, height, width, height)
    invalidate()
  }

  override fun draw(canvas: Canvas) {
    // The save/restore pair keeps the clip from leaking into later drawing on the same canvas.
    canvas.save()
    // Clips the background and the children to the rounded path built in onSizeChanged (or
    // setCornerRadius).
    canvas.clipPath(clipPath)
    super.draw(canvas)
    canvas.restore()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The path spans the whole view, from 0,0 to the current width and height.
    val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
    clipPath.apply {
      // rewind drops the previous rounded rect so old shapes do not pile up in the path.
      rewind()
      addRoundRect(rect, cornerRadii, Path.Direction.CW)
      close()
    }
  }
}
