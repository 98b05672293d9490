/*
 * Logs the received Throwable, hides the progress dialog, then shows the undo-deletion-failed
 * error; a non-Throwable argument throws ClassCastException.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

class UndoDeletionErrorHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.logger.error(p1 as Throwable, null)
        presenter.viewState.hideProgressDialog()
        presenter.viewState.showError(R.string.label_error_undo_deletion_failed)
    }
}
