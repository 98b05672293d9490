/*
 * Forwards a call log messaging toggle's state and item to the presenter's isMessagingAvailable,
 * matching the other messaging handlers' behaviour exactly.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem

internal class CallLogMessagingToggleHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<Boolean, SimpleClickableItem, Unit> {

    override fun invoke(isToggled: Boolean, item: SimpleClickableItem) {
        presenter.isMessagingAvailable(isToggled, item)
    }
}
