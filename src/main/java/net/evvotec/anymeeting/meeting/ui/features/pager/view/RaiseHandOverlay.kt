/*
 * Plays a raise-hand animation in an overlay frame, inflating one hand view for each call to
 * showHand. Given a source rectangle, the hand starts over it and drops by half its height. It
 * then runs HandAnimation's show, shake, lower and hide animators around a third of the overlay
 * height. Without a rectangle it starts below the bottom edge at a horizontal slot and animates
 * around a slightly random point near half the height. activeHandCount counts hands still
 * animating and spaces new default-position hands apart; each hand removes itself and calls onEnd
 * when its animation set finishes.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.android.dimensionToPixelSize
import net.evvotec.anymeeting.extensions.android.dpIntToPx
import net.evvotec.anymeeting.extensions.android.isLandscape
import net.evvotec.anymeeting.extensions.ui.measuredHeight
import net.evvotec.anymeeting.extensions.ui.measuredWidth
import net.evvotec.anymeeting.meeting.ui.features.pager.model.raisehand.HandAnimation

class RaiseHandOverlay(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Incremented when a hand starts and decremented when it ends; each extra active hand shifts
     * the next default-position hand 30 dp further right.
     */
    private var activeHandCount = 0
    private val handLayoutParams = LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
    )
    /**
     * Lazy, so it is taken from the overlay height when the first hand needs it and kept even if
     * the overlay is later resized; a 1200 px height gives 400 px.
     */
    private val yourTopY by lazy {
        measuredHeight(includePadding = true) / 3.0f
    }
    /**
     * Same lazy rule; a 1200 px height gives 600 px.
     */
    private val otherTopY by lazy {
        measuredHeight(includePadding = true) / 2.0f
    }

    private fun setDefaultPosition(view: View) {
        // A translation equal to the overlay height puts the view's top at the overlay's bottom
        // edge, since the child is laid out at the top.
        view.translationY = measuredHeight(includePadding = true).toFloat()

        if (context.isLandscape) {
            val currentAdditionalMargin = context.dimensionToPixelSize(
                R.dimen.emoji_popup_landscape_margin
            )
            view.translationX = view.measuredWidth(includePadding = true) + currentAdditionalMargin +
                context.dpIntToPx(INCREMENT_POSITION_DP) * activeHandCount
        } else {
            val portraitRaiseHandIconMargin = context.dimensionToPixelSize(
                R.dimen.raise_hand_icon_margin_portrait
            )
            // Centres the hand within the first quarter of the width, using integer division, then
            // adds the margin and the per-hand step. For example, a width of 1000 and a hand of
            // 100 give (250 - 100) / 2 = 75 px plus the margin.
            view.translationX = ((measuredWidth(includePadding = true) / 4 -
                view.measuredWidth(includePadding = true)) / 2).toFloat() +
                portraitRaiseHandIconMargin + context.dpIntToPx(INCREMENT_POSITION_DP) *
                activeHandCount
        }
    }

    fun showHand(text: String?, rect: RectF?, onEnd: (() -> Unit)?) {
        rect?.apply {
            val location = IntArray(2)
            // Subtracting the overlay's own screen position converts the screen-space rect into
            // overlay coordinates; the caller's RectF is changed in place.
            getLocationOnScreen(location)
            offset(-location[0].toFloat(), -location[1].toFloat())
        }
        val handView: View = LayoutInflater.from(context)
            .inflate(R.layout.view_raise_hand, this, false)
        val raiseHandText = handView.findViewById<TextView>(R.id.raiseHandText)
        raiseHandText?.let {
            if (text.isNullOrBlank()) {
                it.isVisible = false
            } else {
                it.text = text
            }
        }

        // To get proper translation values view must be measured first.
        handView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // rect is already in this overlay's coordinates, so the hand is scaled and moved onto it.
        if (rect != null) {
            val raiseHandIcon = handView.findViewById<View>(R.id.raiseHandIcon)
            // Scale is taken against the icon rather than the whole hand view, so the icon matches
            // the rect's size.
            handView.scaleX = rect.width() / raiseHandIcon.measuredWidth(includePadding = true)
            handView.scaleY = rect.height() / raiseHandIcon.measuredHeight(includePadding = true)
            handView.translationX = rect.left
            handView.translationY = rect.top
        } else {
            setDefaultPosition(handView)
        }
        // Each hand gets its own copy of the shared params.
        addView(handView, LayoutParams(handLayoutParams))

        val handAnimatorSet = AnimatorSet()
        if (rect != null) {
            handView.scaleX = 0.7f
            handView.scaleY = 0.7f
            // y includes the translation set above, so the drop ends half an unscaled hand height
            // below the rect's top.
            val initialY = handView.y
            val dropAnimator = HandAnimation.createTranslationYAnimator(
                view = handView,
                startY = null,
                endY = initialY + (handView.measuredHeight(includePadding = true) / 2)
            ).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
            }
            val dropAnimatorSet = AnimatorSet().apply {
                play(dropAnimator)
            }

            handAnimatorSet.playSequentially(
                dropAnimatorSet,
                HandAnimation.createShowAnimator(handView, yourTopY),
                HandAnimation.createShakeAnimator(handView, yourTopY),
                HandAnimation.createLowerAnimator(handView, yourTopY),
                HandAnimation.createHideAnimator(handView, yourTopY, measuredHeight(includePadding = true).toFloat())
            )
        } else {
            // The top is picked at random between otherTopY and otherTopY plus half the hand
            // height. For example, 600 px and a 200 px hand give 600 to 700 px, so concurrent
            // hands usually stop at different heights.
            val otherTopYRandom =
                (Math.random() * handView.measuredHeight(includePadding = true) / 2 + otherTopY).toFloat()
            handAnimatorSet.playSequentially(
                HandAnimation.createShowAnimator(handView, otherTopYRandom),
                HandAnimation.createShakeAnimator(handView, otherTopYRandom),
                HandAnimation.createLowerAnimator(handView, otherTopYRandom),
                HandAnimation.createHideAnimator(handView, otherTopYRandom, measuredHeight(includePadding = true).toFloat())
            )
        }
        // Ending also frees a horizontal slot for later default-position hands before the caller
        // is told through onEnd.
        handAnimatorSet.doOnEnd {
            removeView(handView)
            activeHandCount--
            onEnd?.invoke()
        }
        handAnimatorSet.start()
        activeHandCount++
    }

    companion object {
        const val INCREMENT_POSITION_DP = 30
    }
}
