/*
 * Passes a tap on a contact string item, together with its text, to the presenter's
 * onStringItemClicked, the same target as the call log handler.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.StringClickableItem

internal class ContactStringItemClickHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<StringClickableItem, String, Unit> {

    override fun invoke(clickableItem: StringClickableItem, searchText: String) {
        presenter.onStringItemClicked(clickableItem, searchText)
    }
}
