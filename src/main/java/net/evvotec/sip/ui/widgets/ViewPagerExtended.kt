package net.evvotec.sip.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose swiping can be switched off ([isScrollable]); pages then change only through
 * setCurrentItem. [isAutoScrollEnabled] lets setCurrentItem animate.
 */
class ViewPagerExtended @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var isScrollable = true

    var isAutoScrollEnabled = true

    /** The adapter's page count, 0 without an adapter. */
    val itemsCount: Int
        get() = adapter?.count ?: 0

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, isAutoScrollEnabled)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isScrollable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = isScrollable && super.onTouchEvent(ev)
}
