/*
 * Passes the group status in the details to HuntGroupStatusViewUpdater when it is present; an
 * empty Optional leaves the view untouched.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.domain.model.contact.ContactDetails

internal class HuntGroupStatusHandler(
    val presenter: ContactCardFragmentPresenter
) : (ContactDetails) -> Unit {

    override fun invoke(details: ContactDetails) {
        details.groupStatus.ifPresent(
            HuntGroupStatusViewUpdater(presenter)
        )
    }
}
