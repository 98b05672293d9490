package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import net.intermedia.mobile_callscape.R

/**
 * Vertical list of rows inflated from its itemLayout attribute; setChildren grows or shrinks it to
 * the given count and hands each row with its index to the caller.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val itemLayout: Int

    init {
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout)
        itemLayout = typedArray.getResourceId(R.styleable.ExpandableLayout_itemLayout, 0)
        typedArray.recycle()
    }

    fun setChildren(count: Int, init: (View, Int) -> Unit) {
        while (childCount > count) {
            removeViewAt(childCount - 1)
        }
        while (childCount < count) {
            LayoutInflater.from(context).inflate(itemLayout, this, true)
        }
        for (index in 0 until count) {
            init(getChildAt(index), index)
        }
    }
}
