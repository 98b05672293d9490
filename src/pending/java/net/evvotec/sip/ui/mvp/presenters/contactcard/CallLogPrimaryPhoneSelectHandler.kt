/*
 * Makes the chosen phone primary for the presenter's contact URI; while that URI is null, nothing
 * happens.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class CallLogPrimaryPhoneSelectHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function1<String, Unit> {

    override fun invoke(phone: String) {
        presenter.contactUri?.let { presenter.setPrimaryPhone(it, phone) }
    }
}
