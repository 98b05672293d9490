/*
 * Toggles the keyboard off on the swipe layout root whenever the results list scrolls vertically.
 */
package net.evvotec.sip.ui.fragments.contactsearch

import androidx.recyclerview.widget.RecyclerView
import net.evvotec.sip.databinding.SwipeListLayoutBinding
import net.evvotec.sip.utils.ui.UIUtils

class ContactsSearchScrollListener(
    private val swipeBinding: SwipeListLayoutBinding
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only vertical movement counts, so a zero dy, such as a purely horizontal scroll, leaves
        // the keyboard as it is.
        if (dy > 0 || dy < 0) {
            UIUtils.toggleKeyboard(this.swipeBinding.rootLayout, false, false)
        }
    }
}
