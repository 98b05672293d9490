package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import net.intermedia.mobile_callscape.R

/** A row of dots, one per page; the current page's dot is selected. */
class PageIndicatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var current = 0

    fun setPagesCount(count: Int) {
        removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.page_indicator_dot_size)
        repeat(count) {
            addView(View(context).apply {
                setBackgroundResource(R.drawable.page_indicator_dot)
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        setCurrentPageNumber(current)
    }

    /** A number past the last dot leaves no dot selected. */
    fun setCurrentPageNumber(number: Int) {
        current = number
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == number
        }
    }
}
