/*
 * Hosts one draggable child that follows the finger and, on release, animates to a top, centre or
 * bottom spot on the left or right, inside the container's insets. It can also dock partly past
 * the left or right edge, with only draggableViewWidth still showing. onInterceptTouchEvent takes
 * over a gesture on the view once a move passes touch slop or tap timeout. onTouchEvent then
 * shifts translationX/Y per move and, on release, picks gravity and docking. getTargetCoordinates
 * turns gravity, docking and the inset sum from getInsets into a translation, used by
 * animateToTarget and by snapToTarget after each measure. Gravity and docking survive recreation
 * through SavedState.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.max
import kotlin.math.min
import net.evvotec.anymeeting.extensions.android.getScreenSize
import net.evvotec.anymeeting.extensions.data.distanceTo
import net.evvotec.anymeeting.extensions.ui.InsetsCallbackListener
import net.evvotec.anymeeting.meeting.R
import net.evvotec.logger.util.GravityLogger

/**
 * This class implements a view container that:
 * responds to touch events on a draggable view and moves the view around with the user's touches
 * animates the draggable view back into place when no longer being affected by touches
 *
 * To specify which view is draggable, add it as a direct child and specify its id via
 * an XML attribute.
 */
@SuppressLint("RtlHardcoded")
class DraggableViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  // region Members

  private val touchSlop: Int

  /**
   * Area occupied by draggable view.
   */
  private val draggableViewBounds = RectF()

  /**
   * Window insets applied to the container.
   */
  private val baseInsets = Rect()

  /**
   * Container view paddings, added to the base insets when not in fullscreen mode
   */
  private val paddingInsets = Rect()

  /**
   * Fullscreen mode insets, added to the base insets in fullscreen mode
   */
  private val fullscreenInsets = Rect()

  /**
   * Width of the draggable view that stays visible when it is docked aside.
   */
  private var draggableViewWidth = 100f

  private var draggableViewIds: List<Int> = emptyList()
  private var alphaFadeViews: List<View> = emptyList()
  private var viewSize: Size = Size(0, 0)
  private val touchDownPoint = PointF(0f, 0f)
  private val lastTouchPoint = PointF(0f, 0f)
  private var gravity: Int = Gravity.TOP or Gravity.START

  private val draggableViewId: Int?
  private val heightRatio: Float

  /**
   * The view that can be dragged.
   */
  private var draggableView: View? = null

  /**
   * Current view animator.
   */
  private var currentAnimator: ViewPropertyAnimator? = null
  private var isDockedAside: Boolean = false
  private var fullscreen: Boolean = false
  private var horizontalDragRange = 0f

  // endregion

  // region Constructor

  init {
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    clipToPadding = false
    // Padding is saved and then cleared, so it only affects placement through getInsets, where
    // fullscreen insets replace it.
    paddingInsets.set(paddingLeft, paddingTop, paddingRight, paddingBottom)
    setPadding(0, 0, 0, 0)
    val a = context.obtainStyledAttributes(attrs, R.styleable.DraggableViewContainer, 0, 0)
    // An id of 0 means the attribute is absent; draggableViewId is then null, and most methods do
    // nothing.
    draggableViewId = a.getResourceId(0, 0).takeIf { it != 0 }
    // Each comma-separated token is looked up as an id name in the app package; names that resolve
    // to 0 are dropped.
    draggableViewIds =
      a.getString(5)?.split(',')?.mapNotNull { token ->
        a.resources.getIdentifier(token, "id", context.packageName)
          .takeIf { it != 0 }
      } ?: emptyList()
    // Falls back to 100 px when the attribute is absent.
    draggableViewWidth = a.getDimensionPixelSize(3, draggableViewWidth.toInt()).toFloat()
    heightRatio = a.getFloat(4, 0f)
    val fullscreenInsetVertical = a.getDimensionPixelSize(2, 0)
    val fullscreenInsetHorizontal = a.getDimensionPixelSize(1, 0)
    // The horizontal value goes on both left and right, the vertical one on top and bottom.
    fullscreenInsets.set(
      fullscreenInsetHorizontal,
      fullscreenInsetVertical,
      fullscreenInsetHorizontal,
      fullscreenInsetVertical
    )
    a.recycle()
    setOnApplyWindowInsetsListener(InsetsCallbackListener(this))
  }

  // endregion

  companion object {
    private val logger = GravityLogger("Mobile App - Meeting Videogrid - Drag Camera Preview")

    /**
     * Drags start after at least 200 ms even if the platform tap timeout is shorter.
     */
    private val tapTimeout = max(200, ViewConfiguration.getTapTimeout())

    private val animationInterpolator = DecelerateInterpolator()

    /**
     * Measured width plus start and end margins; a null view counts as 0.
     */
    private fun View?.horizontalMarginSum(): Int =
      this?.let {
        it.measuredWidth + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
      } ?: 0
  }

  // region lifecycle callbacks

  override fun onFinishInflate() {
    super.onFinishInflate()

    draggableView = draggableViewId?.let { id -> findViewById<View>(id) }
    // Fade views start fully transparent; updateFadeAlpha raises them as the view is pushed past
    // an edge.
    alphaFadeViews = draggableViewIds.map { findViewById<View>(it).apply { alpha = 0f } }
    applyHeightRatio()
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return when (ev?.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        val down = ev!!
        // Only attempt to drag / catch touch if we are right on top of it
        if (getDraggableViewBounds().contains(down.x, down.y)) {
          currentAnimator?.cancel()
          lastTouchPoint.set(down.x, down.y)
          touchDownPoint.set(lastTouchPoint)
          // A docked view takes the gesture at once, so even a tap reaches onTouchEvent and
          // undocks it; an undocked one lets children see the down first.
          return isDockedAside
        }
        false
      }
      MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        val move = ev!!
        // Uses the bounds stored at the down event, not the view's moved position.
        if (draggableViewBounds.contains(move.x, move.y)) {
          // Only intercept touch if moved beyond touch slop or tap timeout
          if (distanceTo(move.x, move.y, touchDownPoint) > touchSlop ||
            move.eventTime - move.downTime > tapTimeout
          ) {
            return true
          }
        }
        false
      }
      else -> false
    }
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    when (ev.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // Claiming the down only over the view means later moves of other gestures never reach
        // this handler.
        return getDraggableViewBounds().contains(ev.x, ev.y)
      }

      MotionEvent.ACTION_MOVE -> {
        val draggedView = draggableView ?: return false
        // Adds the delta since the previous event, so the view tracks the finger one to one.
        draggedView.translationX += (ev.x - lastTouchPoint.x)
        draggedView.translationY += (ev.y - lastTouchPoint.y)
        lastTouchPoint.set(ev.x, ev.y)
        updateFadeAlpha()
        return true
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (isDockedAside) {
          // Animate back to original container edges
          isDockedAside = false
          updateGravity()
          animateToTarget()
          return true
        }

        // A negative distance means part of the view lies past the left or right inset, which
        // docks it.
        isDockedAside = getDraggableViewDistanceFromEdge() < 0

        updateGravity()
        animateToTarget()
        return true
      }
    }

    return false
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    applyHeightRatio()
    viewSize = getDraggableViewSize()
    // For example, a 300 px wide view with draggableViewWidth 100 can slide 200 px past an edge.
    horizontalDragRange = viewSize.width - draggableViewWidth
    // Every measure pass jumps the view to its target, cancelling any running animation.
    snapToTarget()
  }

  override fun onSaveInstanceState(): Parcelable? {
    val superState = super.onSaveInstanceState()
    return SavedState(superState).also {
      it.gravity = gravity
      it.docked = isDockedAside
    }
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Only the superState is passed up, because the parent class does not know SavedState.
    super.onRestoreInstanceState(if (state is SavedState) state.superState else state)
    (state as? SavedState)?.let {
      gravity = it.gravity
      isDockedAside = it.docked
      snapToTarget()
    }
  }

  // endregion

  // region Other methods

  fun setFullscreen(fullscreen: Boolean) {
    this.fullscreen = fullscreen
    // Moves the view to the target computed with the other inset set.
    animateToTarget()
  }

  /**
   * Translation plus padding, which init set to zero; one shared RectF is reused, and without a
   * view the last stored bounds are returned.
   */
  private fun getDraggableViewBounds(): RectF =
    draggableView?.let { view ->
      draggableViewBounds.apply {
        set(
          /* left = */ view.translationX + paddingStart,
          /* top = */ view.translationY + paddingTop,
          /* right = */ view.translationX + paddingStart + view.measuredWidth,
          /* bottom = */ view.translationY + paddingTop + view.measuredHeight
        )
      }
    } ?: draggableViewBounds

  private fun getDraggableViewSize(): Size {
    val draggedView = draggableView
    // An unmeasured view is measured with UNSPECIFIED so its size can still feed placement.
    if (draggedView != null && (draggedView.measuredWidth <= 0 || draggedView.measuredHeight <= 0)) {
      // If not measured, measure now
      draggedView.measure(
        MeasureSpec.UNSPECIFIED,
        MeasureSpec.UNSPECIFIED
      )
    }
    return Size(
      draggableView.horizontalMarginSum(),
      draggableView?.let {
        it.measuredHeight +
            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
            ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
      } ?: 0
    )
  }

  private fun getTargetCoordinates(): PointF {
    val coords = PointF()
    val preferredSize = Size(
      measuredWidth - paddingStart - paddingEnd,
      measuredHeight - paddingTop - paddingBottom
    )
    val insets = getInsets()
    // Vertical centering is only used when there is room for twice the view height
    val hasRoomToCenter = preferredSize.height - insets.bottom - insets.top > viewSize.height * 2

    // Horizontal placement
    val horizontalGravity = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
    coords.x = when (horizontalGravity) {
      Gravity.NO_GRAVITY, Gravity.LEFT ->
        if (isDockedAside) {
          // Only draggableViewWidth stays visible at the left edge
          draggableViewWidth - viewSize.width + insets.left
        } else {
          insets.left.toFloat()
        }
      Gravity.RIGHT ->
        if (isDockedAside) {
          // Only draggableViewWidth stays visible at the right edge
          preferredSize.width - draggableViewWidth - insets.right
        } else {
          (preferredSize.width - viewSize.width - insets.right).toFloat()
        }
      else -> ((preferredSize.width - viewSize.width) / 2).toFloat()
    }

    // Vertical placement
    val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
    coords.y = when (verticalGravity) {
      Gravity.NO_GRAVITY, Gravity.TOP ->
        // Align to TOP
        insets.top.toFloat()
      Gravity.BOTTOM ->
        // Align to BOTTOM
        (preferredSize.height - viewSize.height - insets.bottom).toFloat()
      else -> if (hasRoomToCenter) {
        ((preferredSize.height - viewSize.height) / 2).toFloat()
      } else {
        (preferredSize.height - viewSize.height - insets.bottom).toFloat()
      }
    }
    return coords
  }

  fun applyHeightRatio() {
    val ratio = heightRatio.takeIf { it > 0.0f } ?: return
    val view = draggableView ?: return
    val params = (view.layoutParams ?: return)
    // For example, a 2400 px screen and a ratio of 0.25 give a height of 600.
    val newHeight = (resources.getScreenSize().height * ratio).toInt()
    // Returning when the height already matches avoids setting layoutParams again, which matters
    // because onMeasure calls this on every pass.
    if (params.height == newHeight) return
    draggableView?.let {
      params.apply {
        height = newHeight
        width = ViewGroup.LayoutParams.WRAP_CONTENT
      }
      it.layoutParams = params
    }
  }

  private fun getInsets(): Rect {
    // Works on a copy so baseInsets itself is never changed.
    val insets = Rect(baseInsets)
    // Add fullscreen insets in fullscreen mode, container paddings otherwise
    val appended = if (fullscreen) fullscreenInsets else paddingInsets
    insets.left += appended.left
    insets.top += appended.top
    insets.right += appended.right
    insets.bottom += appended.bottom
    return insets
  }

  fun updateGravity() {
    val bounds = getDraggableViewBounds()
    gravity =
      // Vertical gravity
      when {
        // Integer thirds of the height: with 1500, a centre below 500 is TOP, below 1000 is
        // CENTER_VERTICAL, otherwise BOTTOM.
        bounds.centerY() < measuredHeight / 3 ->
          Gravity.TOP

        bounds.centerY() < measuredHeight / 3 * 2 ->
          Gravity.CENTER_VERTICAL

        else ->
          Gravity.BOTTOM
      } or
          // Horizontal gravity
          when {
            bounds.centerX() < measuredWidth / 2 ->
              Gravity.START

            else ->
              Gravity.END
          }
    logger.log(gravity)
  }

  fun animateToTarget() {
    draggableView?.let { view ->
      currentAnimator?.cancel()
      // The running animator is cancelled first so two animations never compete over the
      // translation.
      val animation = view.animate()
      val targetCoordinates = getTargetCoordinates()
      animation
        .translationX(targetCoordinates.x)
        .translationY(targetCoordinates.y)
      animation
        .setInterpolator(DraggableViewContainer.animationInterpolator)
        .setUpdateListener {
          updateFadeAlpha()
        }
        .start()
      currentAnimator = animation
    }
  }

  fun snapToTarget() {
    draggableView?.let { view ->
      currentAnimator?.cancel()
      getTargetCoordinates().let { target ->
        view.translationX = target.x
        view.translationY = target.y
        updateFadeAlpha()
      }
    }
  }

  fun updateFadeAlpha() {
    val outside = getDraggableViewDistanceFromEdge()
    // For example, with a drag range of 200 and the view 150 px past an edge, ratio 0.75 gives
    // alpha 0.5; alpha reaches 1 only at the full range.
    val ratio = if (outside < 0 && horizontalDragRange > 0f) {
      -outside / horizontalDragRange
    } else {
      0f
    }
    alphaFadeViews.forEach { view ->
      view.alpha = min(1f, (ratio - 0.5f) * 2f)
    }
  }

  private fun getDraggableViewDistanceFromEdge(): Float =
    draggableView?.let { view ->
      val insets = getInsets()
      // The smaller of the gaps to the left and right insets; it turns negative when the view
      // crosses either one.
      min(
        // Distance to left edge
        view.translationX - insets.left,
        // Distance to right edge
        measuredWidth - paddingStart - paddingEnd -
            (
                view.translationX + insets.right +
                    view.horizontalMarginSum()
                )
      )
    } ?: 0f

  class SavedState : BaseSavedState {
    constructor(superState: Parcelable?) : super(superState)
    constructor(parcel: Parcel) : super(parcel) {
      // Reads in the same order writeToParcel writes: the docked byte first, then gravity.
      docked = parcel.readByte() > 0
      gravity = parcel.readInt()
    }

    var docked = false

    var gravity = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      super.writeToParcel(out, flags)
      out.writeByte((if (docked) 1 else 0).toByte())
      out.writeInt(gravity)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
        override fun createFromParcel(parcel: Parcel): SavedState {
          return SavedState(parcel)
        }

        override fun newArray(size: Int): Array<SavedState?> {
          return arrayOfNulls(size)
        }
      }
    }
  }

  // endregion
}
