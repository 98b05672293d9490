/*
 * Builds five equally weighted star images at construction. A click on a star stores its position
 * as the rating, selects that star and the ones before it, then notifies the listener.
 */
package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import net.intermedia.mobile_callscape.R

/** Row of five stars; tapping a star sets the rating to its position (1 to 5). */
class RatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnRatingChangedListener {
        fun onRatingChanged(rating: Int)
    }

    var onRatingChangedListener: OnRatingChangedListener? = null

    var rating: Int = 0
        private set

    init {
        orientation = HORIZONTAL
        for (position in 1..STARS) {
            addView(ImageView(context).apply {
                setImageResource(R.drawable.rating_star)
                contentDescription = position.toString()
                setOnClickListener { setRating(position) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun setRating(value: Int) {
        rating = value
        for (index in 0 until childCount) {
            // Example: tapping star 3 selects children 0, 1 and 2 and deselects 3 and 4.
            getChildAt(index).isSelected = index < value
        }
        // The listener hears every tap, including a tap on the star already chosen.
        onRatingChangedListener?.onRatingChanged(value)
    }

    private companion object {
        const val STARS = 5
    }
}
