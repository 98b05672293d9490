/*
 * Shows a loaded hunt group status after hiding the status loading indicator on the contact card
 * view.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class HuntGroupStatusViewUpdater(
    val presenter: ContactCardFragmentPresenter
) : (AdvancedGroupStatus) -> Unit {

    override fun invoke(it: AdvancedGroupStatus) {
        (presenter.viewState as IContactCardView).apply {
            // Hiding first matches HuntGroupStatusErrorHandler, so both success and failure leave
            // loading off.
            showHuntGroupStatusLoading(false)
            showHuntGroupStatus(it)
        }
    }
}
