/*
 * Handles a failed participant deletion by clearing that participant's progress indicator, then
 * showing an error chosen by the exception type.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.messaging.exceptions.ChatParticipantOperationException
import net.evvotec.sip.domain.model.messaging.exceptions.ChatParticipantsOperationException

internal class DeleteParticipantErrorFunction(
    private val presenter: ChannelPropertiesPresenter,
    private val jid: String
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Progress is cleared before any branch runs, so every error kind stops the indicator.
        presenter.viewState.showParticipantRemovingProgress(jid, false)

        // A single-participant exception is shown as is. A multi-participant exception gets a
        // fixed deletion message, and any other error falls back to a generic update failure.
        when (error) {
            is ChatParticipantOperationException -> {
                presenter.viewState.showError(error)
            }
            is ChatParticipantsOperationException -> {
                presenter.viewState.showError(R.string.label_error_participants_deletion_failed)
            }
            else -> {
                presenter.viewState.showError(R.string.channel_update_failed)
            }
        }
    }
}
