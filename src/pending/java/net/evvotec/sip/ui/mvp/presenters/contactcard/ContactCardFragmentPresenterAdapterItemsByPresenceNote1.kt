/*
 * A no-argument callback that opens the presence note through the presenter's transitions.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class ContactCardFragmentPresenterAdapterItemsByPresenceNote1(
    private val presenter: ContactCardFragmentPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.getTransitions().openPresenceNote()
    }
}
