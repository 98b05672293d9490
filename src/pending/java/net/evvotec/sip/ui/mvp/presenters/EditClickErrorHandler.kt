/*
 * Logs the received Throwable, shows the participants-loading error and hides the progress dialog;
 * a non-Throwable argument throws ClassCastException.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

class EditClickErrorHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        p1 as Throwable
        presenter.logger.error(p1, null)
        presenter.viewState.showError(R.string.chat_participants_loading_failed)
        presenter.viewState.hideProgressDialog()
    }
}
