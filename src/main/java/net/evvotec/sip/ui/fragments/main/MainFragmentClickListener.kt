/*
 * Handles main screen clicks by action code: 0 returns to the call screen, and any other code acts
 * on the floating button's current mode by opening the dial pad or a new chat.
 */
package net.evvotec.sip.ui.fragments.main

import android.view.View
import net.evvotec.sip.ui.widgets.floatingbutton.FloatingActionButtonMode

class MainFragmentClickListener(
    private val fragment: MainFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.presenter
                    .viewState.returnToCallScreen()
            }
            else -> {
                val presenter = fragment.presenter
                // openDialPad needs the clicked view, so a null view throws here; modes other than
                // the two below do nothing.
                val clickedView = view!!
                when (fragment.binding.fab.mode) {
                    FloatingActionButtonMode.DIAL_PAD -> presenter
                        .viewState.openDialPad(clickedView)
                    FloatingActionButtonMode.NEW_CHAT -> presenter
                        .viewState.openNewChat()
                    else -> {
                    }
                }
            }
        }
    }
}
