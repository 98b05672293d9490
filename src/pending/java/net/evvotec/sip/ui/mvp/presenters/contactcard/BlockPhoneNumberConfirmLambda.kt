/*
 * Handles a yes or no answer for one number. True passes the number and presenter to the static
 * unblockNumber. False asks the view to return to its block-number tip, and casting the view to
 * IContactCardView throws if it is another type.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.views.IContactCardView

class BlockPhoneNumberConfirmLambda(private val number: String, private val presenter: ContactCardFragmentPresenter) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            ContactCardFragmentPresenter.unblockNumber(number, presenter)
        } else {
            (presenter.view as IContactCardView).returnToBlockNumberTip(number)
        }
    }
}
