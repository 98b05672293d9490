/*
 * Reacts to the HG call-history flag by marking the history unavailable on the view when the flag
 * is false.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class HGCallHistoryEnabledHandler(
    val presenter: ContactCardFragmentPresenter
) : (Boolean) -> Unit {
    override fun invoke(isHGCallHistoryEnabled: Boolean) {
        with(presenter) {
            // Only false acts; true leaves the view as it is, so nothing here makes the history
            // available again.
            if (!isHGCallHistoryEnabled) {
                (viewState as IContactCardView).setHGCallHistoryAvailable(false)
            }
        }
    }
}
