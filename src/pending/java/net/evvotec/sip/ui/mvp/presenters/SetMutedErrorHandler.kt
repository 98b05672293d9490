/*
 * Logs the received Throwable and shows the mute-channel-failed error, leaving any progress dialog
 * untouched.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

class SetMutedErrorHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.logger.error(p1 as Throwable, null)
        presenter.viewState.showError(R.string.label_error_mute_channel_failed)
    }
}
