/*
 * Reacts to a company SMS group removal event by showing a toast to the user, then closing the
 * screen through the presenter's transitions.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup

internal class CompanySmsGroupRemovedFunction(
    private val presenter: ChannelPropertiesPresenter
) : (CompanySmsGroup) -> Unit {
    override fun invoke(group: CompanySmsGroup) {
        presenter.viewState.showToast(R.string.current_user_was_removed_from_channel)
        presenter.transitions.close()
    }
}
