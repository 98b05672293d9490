/*
 * Hides the progress dialog, then passes the received ChatWithContact and the presenter to
 * ChannelPropertiesPresenter.handleChatLoaded.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.messaging.ChatWithContact

class UndoDeletionSuccessHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        presenter.viewState.hideProgressDialog()
        ChannelPropertiesPresenter.handleChatLoaded(presenter, p1 as ChatWithContact)
    }
}
