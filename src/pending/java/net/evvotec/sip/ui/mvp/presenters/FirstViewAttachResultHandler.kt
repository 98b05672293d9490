/*
 * Calls handleOpenChannelFailed only when the received Boolean is false; true changes nothing.
 */
package net.evvotec.sip.ui.mvp.presenters

class FirstViewAttachResultHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        if (!(p1 as Boolean)) {
            ChannelPropertiesPresenter.handleOpenChannelFailed(presenter)
        }
    }
}
