/*
 * Hands a tapped phone, of any type, to the presenter's onPhoneClicked.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class ContactPhoneClickHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function1<Any, Unit> {

    override fun invoke(phone: Any) {
        presenter.onPhoneClicked(phone)
    }
}
