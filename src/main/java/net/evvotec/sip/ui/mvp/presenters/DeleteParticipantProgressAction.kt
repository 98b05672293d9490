/*
 * When invoked, turns on the removal progress indicator for the single participant identified by
 * the given jid.
 */
package net.evvotec.sip.ui.mvp.presenters

internal class DeleteParticipantProgressAction(
    private val presenter: ChannelPropertiesPresenter,
    private val jid: String
) : () -> Unit {
    override fun invoke() {
        presenter.viewState.showParticipantRemovingProgress(jid, true)
    }
}
