/*
 * Sets the presenter's isInfoLoaded flag to true, then shows the channel as muted or unmuted from
 * the received Boolean.
 */
package net.evvotec.sip.ui.mvp.presenters

class FirstViewAttachInfoLoadedHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.isInfoLoaded.set(true)
        presenter.viewState.setChannelMuted(p1 as Boolean)
    }
}
