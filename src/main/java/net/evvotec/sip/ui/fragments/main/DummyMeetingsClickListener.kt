/*
 * Forwards a click on the meetings screen to the presenter: action 0 joins a meeting, and any
 * other action code starts one.
 */
package net.evvotec.sip.ui.fragments.main

import android.view.View

class DummyMeetingsClickListener(
    private val fragment: DummyMeetingsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.meetingsPresenter.onJoinClicked()
            }

            else -> {
                fragment.meetingsPresenter.onStartClicked()
            }
        }
    }
}
