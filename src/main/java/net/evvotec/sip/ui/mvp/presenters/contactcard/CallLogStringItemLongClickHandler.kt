/*
 * Forwards a long press on a call log string item to the presenter and returns the presenter's
 * Boolean result unchanged to the caller.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem

internal class CallLogStringItemLongClickHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<StringLongClickableItem, String, Boolean> {

    override fun invoke(item: StringLongClickableItem, value: String): Boolean {
        return presenter.onStringItemLongClicked(item, value)
    }
}
