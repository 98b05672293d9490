/*
 * Error path for chat loading. It logs the throwable through the presenter's logger with a null
 * message, then shows a participants loading failure.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

internal class HandleChatLoadedErrorFunction(
    private val presenter: ChannelPropertiesPresenter
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.logger.logError(error, null)
        presenter.viewState.showError(R.string.chat_participants_loading_failed)
    }
}
