/*
 * Forwards a contact messaging switch's checked state and item to the presenter's
 * isMessagingAvailable, the same call the call log variant makes.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem

internal class ContactMessagingAvailableHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<Boolean, SimpleClickableItem, Unit> {

    override fun invoke(isChecked: Boolean, item: SimpleClickableItem) {
        presenter.isMessagingAvailable(isChecked, item)
    }
}
