/*
 * Forwards a long press on a call log string item with its text to the presenter, returning the
 * presenter's Boolean result without change.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem

internal class CallLogStringItemLongPressHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<StringLongClickableItem, String, Boolean> {

    override fun invoke(clickableItem: StringLongClickableItem, searchText: String): Boolean {
        return presenter.onStringItemLongClicked(clickableItem, searchText)
    }
}
