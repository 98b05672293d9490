/*
 * Takes no arguments and shows the presenter's progress dialog with the channel-updating label.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.intermedia.mobile_callscape.R

class UndoDeletionStartedAction internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function0<Unit> {
    override fun invoke() {
        presenter.viewState.showProgressDialog(R.string.label_updating_channel)
    }
}
