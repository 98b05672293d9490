/*
 * Wraps a number and a presenter into a no-argument callback that asks the presenter to block that
 * number.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

internal class BlockNumberAction(
    val number: String,
    val presenter: ContactCardFragmentPresenter
) : () -> kotlin.Unit {
    override fun invoke() {
        presenter.blockNumber(number)
    }
}
