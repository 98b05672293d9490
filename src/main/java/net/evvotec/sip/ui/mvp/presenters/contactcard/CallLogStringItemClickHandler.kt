/*
 * Passes a tap on a call log string item, with its phone number, straight to the presenter's
 * onStringItemClicked handler.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.contactcard.StringClickableItem

internal class CallLogStringItemClickHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function2<StringClickableItem, String, Unit> {

    override fun invoke(item: StringClickableItem, phoneNumber: String) {
        presenter.onStringItemClicked(item, phoneNumber)
    }
}
