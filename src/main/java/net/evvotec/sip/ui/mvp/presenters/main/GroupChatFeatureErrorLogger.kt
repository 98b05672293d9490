/*
 * Logs each received error through the presenter's logger at error level, with no message text.
 */
package net.evvotec.sip.ui.mvp.presenters.main

internal class GroupChatFeatureErrorLogger(private val presenter: MainFragmentPresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        presenter.getLogger().error(error, null)
    }
}
