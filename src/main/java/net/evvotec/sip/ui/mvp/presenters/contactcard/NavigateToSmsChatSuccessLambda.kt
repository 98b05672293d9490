/*
 * Success callback that copies the received location link to the clipboard through the presenter's
 * transitions.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

class NavigateToSmsChatSuccessLambda(private val presenter: ContactCardFragmentPresenter) : (String) -> Unit {
    override fun invoke(locationLink: String) {
        presenter.transitions.copyToClipboard(locationLink)
    }
}
