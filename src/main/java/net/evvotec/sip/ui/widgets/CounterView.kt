/*
 * Shows a count as text and hides itself when the count is zero or below.
 */
package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Unread counter badge: hidden at zero, "99+" above 99. */
class CounterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setCounter(count: Int) {
        visibility = if (count > 0) VISIBLE else GONE
        // Example: 150 shows 99+ and 42 shows 42; the text is set even while the view is hidden.
        text = if (count > MAX_SHOWN) "$MAX_SHOWN+" else count.toString()
    }

    private companion object {
        const val MAX_SHOWN = 99
    }
}
