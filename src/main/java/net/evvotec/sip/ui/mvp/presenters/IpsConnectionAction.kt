/*
 * Runs a connection-view refresh on the presenter; kind 0 refreshes only, and any other kind first
 * marks the status CONNECTED so the refresh shows it.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.model.chat.UiConnectionStatus
import rx.functions.Action0

class IpsConnectionAction(
    val presenter: IpsConnectionPresenter,
    val kind: Int
) : Action0 {

    override fun call() {
        when (kind) {
            0 -> presenter.updateConnectionView()
            else -> {
                presenter.connectionStatus = UiConnectionStatus.CONNECTED
                presenter.updateConnectionView()
            }
        }
    }
}
