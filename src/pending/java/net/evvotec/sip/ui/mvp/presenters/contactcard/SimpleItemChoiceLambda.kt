/*
 * Acts on the count of choosable numbers. Exactly one is opened directly as a URL. Two or more go
 * to the view's phone-number chooser. An empty list does nothing.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.model.phone.ChoosablePhoneNumber
import net.evvotec.sip.ui.mvp.views.IContactCardView

class SimpleItemChoiceLambda(private val presenter: ContactCardFragmentPresenter) : (List<ChoosablePhoneNumber>) -> Unit {
    override fun invoke(numbers: List<ChoosablePhoneNumber>) {
        if (numbers.size == 1) {
            numbers[0].number.let { presenter.transitions.openUrl(it) }
        } else if (numbers.size > 1) {
            (presenter.view as IContactCardView).showPhoneNumberChooser(numbers)
        }
    }
}
