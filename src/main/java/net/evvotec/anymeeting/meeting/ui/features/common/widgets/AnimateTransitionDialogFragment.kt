/*
 * Shows dialog content that grows out of an anchor view when it opens and shrinks back into it
 * when it closes. onCreateDialog builds a transparent full-screen dialog and lets the subclass
 * inflate the content. onStart places that content over the anchor's window bounds and animates it
 * to full size. animateExit runs the reverse animation and calls its callback only afterwards.
 * Back press, a tap on the root and dismiss all go through animateExit. If the anchor is gone, or
 * either rect is empty, both directions skip the animation.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.widgets

import android.animation.Animator
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.meeting.ui.features.chat.ChatClickHandler
import java.lang.ref.WeakReference

abstract class AnimateTransitionDialogFragment : DialogFragment() {

    /**
     * Held weakly so the dialog does not keep the anchor alive. Once the reference is cleared,
     * open and close run without animation.
     */
    var anchorRef: WeakReference<View?> = WeakReference(null)

    abstract fun inflateContent(inflater: LayoutInflater, container: ViewGroup)

    /**
     * When the enter animation is skipped, this is called directly with 1f, so subclasses still
     * reach their final state.
     */
    open fun onEnterAnimationProgress(progress: Float) {}

    open fun onBackPressedDismissed() {}

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val newDialog =
            object : Dialog(requireContext(), NO_FLAGS) {

                override fun onBackPressed() {
                    animateExit {
                        dismiss()
                        onBackPressedDismissed()
                    }
                }
            }
        newDialog.setContentView(R.layout.dialog_fragment_animation_container)
        // Old views are removed before the subclass inflates into this container, so it holds only
        // what inflateContent adds.
        newDialog.findViewById<ViewGroup>(R.id.dialogContent)?.apply {
            setOnClickListener(
                ChatClickHandler(1)
            )
            removeAllViews()
            inflateContent(LayoutInflater.from(context), this)
        }
        newDialog.findViewById<View>(R.id.dialogRoot)?.apply {
            setOnClickListener {
                animateExit {
                    dismiss()
                    onBackPressedDismissed()
                }
            }
        }
        // A transparent, full-screen window lets the scaled content animate over the whole
        // display.
        newDialog.window?.apply {
            statusBarColor = Color.TRANSPARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return newDialog
    }

    final override fun onStart() {
        super.onStart()

        val foregroundView = dialog?.findViewById<View>(R.id.dialogContent)

        val sourceRect = anchorRef.get()?.getViewBoundsInWindow()
        val destinationRect = getScreenRect()

        if (foregroundView != null &&
            sourceRect != null && sourceRect.isNonEmpty() && destinationRect.isNonEmpty()
        ) {
            // Both axes use the height ratio. With the default center pivot, the translations put
            // the content's center on the anchor's center. Example: an anchor 100 px tall centered
            // at (200, 300) on a 1080x2000 screen gives scale 0.05, translationX -340 and
            // translationY -700.
            val scale = sourceRect.height().toFloat() / destinationRect.height()
            foregroundView.apply {
                scaleX = scale
                scaleY = scale

                translationX = (sourceRect.centerX() - destinationRect.centerX()).toFloat()
                translationY = (sourceRect.centerY() - destinationRect.centerY()).toFloat()
            }
            foregroundView.animate().apply {
                translationX(0f)
                translationY(0f)
                scaleX(1f)
                scaleY(1f)
                setUpdateListener(TransitionAnimationUpdateListener(this@AnimateTransitionDialogFragment, 0))
            }.start()
        } else {
            onEnterAnimationProgress(1f)
        }
    }

    fun animateExit(onExit: () -> Unit) {
        val foregroundView = dialog?.findViewById<View>(R.id.dialogContent)

        val clickedRect = anchorRef.get()?.getViewBoundsInWindow()
        val screenRect = getScreenRect()

        if (foregroundView != null &&
            clickedRect != null && clickedRect.isNonEmpty() && screenRect.isNonEmpty()
        ) {
            foregroundView.animate().apply {
                val scale = clickedRect.height().toFloat() / screenRect.height()
                scaleX(scale)
                scaleY(scale)
                translationX((clickedRect.centerX() - screenRect.centerX()).toFloat())
                translationY((clickedRect.centerY() - screenRect.centerY()).toFloat())
                // onExit runs only when the animation ends, so dismissal waits for the shrink to
                // finish.
                setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        onExit()
                    }
                })
                setUpdateListener(TransitionAnimationUpdateListener(this@AnimateTransitionDialogFragment, 1))
            }.start()
        } else {
            onExit()
        }
    }

    private fun getScreenRect(): Rect {
        val screenRect = Rect()
        val displayMetrics = DisplayMetrics()
        dialog?.window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // left and top stay 0, so the rect is the display size in pixels. If there is no window,
        // the metrics stay zero and the rect counts as empty.
        screenRect.right = displayMetrics.widthPixels
        screenRect.bottom = displayMetrics.heightPixels
        return screenRect
    }

    final override fun dismiss() {
        // The real dismissal runs after the exit animation, or at once when the animation is
        // skipped.
        animateExit {
            super.dismiss()
        }
    }

    private fun View.getViewBoundsInWindow(): Rect {
        val array = intArrayOf(0, 0)
        val rect = Rect()
        getLocationInWindow(array)
        rect.left = array[0]
        rect.top = array[1]
        // Uses the measured size, so an anchor that has not been measured gives an empty rect and
        // turns off the animation.
        rect.right = rect.left + measuredWidth
        rect.bottom = rect.top + measuredHeight
        return rect
    }

    private fun Rect.isNonEmpty(): Boolean {
        return height() > 0 && width() > 0
    }

    companion object {

        const val NO_FLAGS = 0
    }

    open class SimpleAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {}

        final override fun onAnimationStart(animation: Animator) {}

        final override fun onAnimationCancel(animation: Animator) {}

        final override fun onAnimationRepeat(animation: Animator) {}
    }
}
