/*
 * Copies the given number string to the clipboard through the presenter's transitions object.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

class SimpleItemCopyLambda(private val presenter: ContactCardFragmentPresenter) : (String) -> Unit {
    override fun invoke(number: String) {
        presenter.transitions.copyToClipboard(number)
    }
}
