/*
 * Reacts to each layout pass with one of three behaviours picked by the integer type, casting
 * target and anchor to concrete classes only when a pass arrives. Type 0 puts a fade on the notes
 * text of a meeting details binding. Type 1 refreshes a shadow through updateShadowForView on a
 * ScrollView, and every other value does the same on a NestedScrollView.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.details

import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.databinding.LayoutMeetingDetailsBinding
import net.evvotec.anymeeting.extensions.ui.updateShadowForView

class LayoutChangeListener(
    type: Int,
    target: Any,
    anchor: Any
) : View.OnLayoutChangeListener {
    private val type: Int = type
    private val target: Any = target
    private val anchor: Any = anchor

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // If type does not match the real classes of target and anchor, the as casts throw
        // ClassCastException here, during layout, not at construction.
        when (type) {
            0 -> {
                val binding = target as LayoutMeetingDetailsBinding
                // When the fragment has no context, the let is skipped and the foreground is set
                // to null.
                val fragment = anchor as MeetingDetailsFragment

                // Fade out the bottom of the notes text when it is cut at its max height
                binding.notesTextView.foreground = fragment.context?.let {
                    val maxHeight = binding.notesTextView.maxHeight
                    // A max height of zero or less gives no fade. With maxHeight 300, a measured
                    // height of 250 clears the foreground, and 300 or more sets the gradient.
                    if (maxHeight <= 0) null
                    else if (binding.notesTextView.measuredHeight < maxHeight) null
                    else {
                        ContextCompat.getDrawable(it, R.drawable.rectangle_gradient_vertical_bottom_primary)
                    }
                }
            }
            1 -> {
                (target as ScrollView).updateShadowForView(anchor as View)
            }
            else -> {
                (target as NestedScrollView).updateShadowForView(anchor as View)
            }
        }
    }

}
