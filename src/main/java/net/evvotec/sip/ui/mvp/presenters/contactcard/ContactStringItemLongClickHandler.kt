/*
 * Forwards a long press on a contact string item to the presenter and returns the presenter's
 * Boolean result unchanged, as the call log long-click handler does.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem

internal class ContactStringItemLongClickHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<StringLongClickableItem, String, Boolean> {

    override fun invoke(clickableItem: StringLongClickableItem, value: String): Boolean {
        return presenter.onStringItemLongClicked(clickableItem, value)
    }
}
