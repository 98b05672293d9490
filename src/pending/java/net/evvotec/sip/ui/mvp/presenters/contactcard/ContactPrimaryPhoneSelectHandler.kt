/*
 * Makes the chosen contact phone primary for the presenter's contact URI, doing nothing while that
 * URI is null.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class ContactPrimaryPhoneSelectHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function1<String, Unit> {

    override fun invoke(phone: String) {
        presenter.contactUri?.let { presenter.setPrimaryPhone(it, phone) }
    }
}
