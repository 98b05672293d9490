/*
 * Blocks the search text captured at construction via the presenter's block path; a null search
 * text skips the call.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class CallLogBlockNumberHandler(
    private val searchText: String?,
    private val presenter: ContactCardFragmentPresenter
) : Function1<String, Unit> {

    override fun invoke(phoneNumber: String) {
        searchText?.let { presenter.onBlockPhoneNumberClicked(it) }
    }
}
