/*
 * Adds counted text badges to items of the Material bottom navigation bar. setBadge and hideBadge
 * look up an item by id in the menu view and fetch or inflate its badge TextView, and onLayout
 * then places each existing badge relative to its item's icon after every layout pass. Badges are
 * found through one shared view id, so each item holds at most one badge.
 */
package net.evvotec.sip.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import androidx.core.view.isVisible
import net.intermedia.mobile_callscape.R

class BottomNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int? = R.attr.bottomNavigationStyle
) : com.google.android.material.bottomnavigation.BottomNavigationView(context, attrs, defStyleAttr ?: 0) {

    /**
     * The `as` cast throws if the first child is not a BottomNavigationMenuView.
     */
    private val menuView get() = getChildAt(0) as BottomNavigationMenuView

    /**
     * An id with no matching item makes every safe call below skip, so nothing changes.
     */
    fun setBadge(id: Int, count: Int, isWarning: Boolean) {
        val navigationItem = menuView.findViewById<BottomNavigationItemView>(id)
        val badgeView = navigationItem?.getOrCreateBadgeView()
        // Code to display the badge
        badgeView?.text = when {
            // Counts above 99 are capped, so 150 shows "99+"; zero and negative counts print as
            // they are.
            count <= 99 -> "$count"
            else -> "99+"
        }
        badgeView?.setBackgroundResource(
            if (isWarning) {
                R.drawable.background_badge_outlined_warning
            } else {
                R.drawable.background_badge_outlined_normal
            }
        )
        badgeView?.isVisible = true
    }

    fun hideBadge(id: Int) {
        // Hiding an item that has no badge yet still inflates one and then hides it.
        val badgeView = menuView.findViewById<BottomNavigationItemView>(id)?.getOrCreateBadgeView()
        // Code to hide the badge
        badgeView?.isVisible = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        for (index in 0..<menuView.childCount) {
            val navigationItem = menuView.getChildAt(index) as BottomNavigationItemView
            val badge = navigationItem.findViewById<View>(R.id.bottom_navigation_badge)
            // Items that have never had a badge are skipped.
            if (badge == null) continue
            // Material 1.4+ names the item's icon view navigation_bar_item_icon_view (icon before).
            val icon = navigationItem.findViewById<View>(R.id.navigation_bar_item_icon_view)
            // Both offsets scale with the icon width: a 24px icon puts the badge 15px right of the
            // icon's x and about 1.7px above its y.
            badge.translationX = icon.x + icon.width * 0.625f
            badge.translationY = icon.y + icon.width * -0.071428575f
        }
    }

    /**
     * Returning the existing badge stops repeated calls from stacking duplicate views.
     */
    private fun BottomNavigationItemView.getOrCreateBadgeView(): TextView {
        val badgeView = findViewById<View>(R.id.bottom_navigation_badge) as TextView?
        if (badgeView != null) return badgeView

        val inflatedView = LayoutInflater.from(this@BottomNavigationView.context)
            .inflate(R.layout.badge_outlined, this, false) as TextView
        inflatedView.setTextAppearance(R.style.BottomNavigationView_Badge)
        // The view was inflated without attaching, so it is added here with explicit wrap-content
        // FrameLayout params.
        addView(inflatedView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        return inflatedView
    }

}
