/*
 * Holds a phone number and, when run, asks the presenter to unblock it.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class UnblockNumberAction(
    private val phone: String,
    private val presenter: ContactCardFragmentPresenter
) : Function0<Unit> {

    override fun invoke() {
        presenter.unblockNumber(phone)
    }
}
