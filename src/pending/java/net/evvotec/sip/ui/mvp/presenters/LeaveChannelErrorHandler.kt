/*
 * Re-subscribes to the user-removed event that LeaveChannelSubscribedHandler cancels, logs the
 * Throwable, shows the channel-leave-failed error and hides the progress dialog.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

class LeaveChannelErrorHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.subscribeForUserRemovedEvent()
        presenter.logger.error(p1 as Throwable, null)
        presenter.viewState.showError(R.string.channel_leave_failed)
        presenter.viewState.hideProgressDialog()
    }
}
