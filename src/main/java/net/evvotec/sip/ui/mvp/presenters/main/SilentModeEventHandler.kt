/*
 * Delegates each silent mode event unchanged to the presenter's handleSilentModeEvent; the class
 * itself keeps no state.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent

internal class SilentModeEventHandler(private val presenter: MainFragmentPresenter) : Function1<SilentModeEvent, Unit> {

    override fun invoke(event: SilentModeEvent) {
        presenter.handleSilentModeEvent(event)
    }
}
