/*
 * Success callback that copies a non-null location link to the clipboard; a null link is ignored.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

class NavigateToChatSuccessLambda(private val presenter: ContactCardFragmentPresenter) : (String?) -> Unit {
    override fun invoke(locationLink: String?) {
        locationLink?.let {  presenter.transitions.copyToClipboard(it) }
    }
}
