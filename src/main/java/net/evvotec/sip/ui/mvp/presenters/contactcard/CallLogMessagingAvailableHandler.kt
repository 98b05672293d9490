/*
 * Forwards a call log messaging switch's checked state and its item to the presenter's
 * isMessagingAvailable, with no logic of its own.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem

internal class CallLogMessagingAvailableHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<Boolean, SimpleClickableItem, Unit> {

    override fun invoke(isChecked: Boolean, item: SimpleClickableItem) {
        presenter.isMessagingAvailable(isChecked, item)
    }
}
