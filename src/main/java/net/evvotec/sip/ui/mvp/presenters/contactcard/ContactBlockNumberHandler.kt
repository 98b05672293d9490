/*
 * Sends a phone number from the contact card to the presenter's block path.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class ContactBlockNumberHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function1<String, Unit> {

    override fun invoke(phoneNumber: String) {
        presenter.onBlockPhoneNumberClicked(phoneNumber)
    }
}
