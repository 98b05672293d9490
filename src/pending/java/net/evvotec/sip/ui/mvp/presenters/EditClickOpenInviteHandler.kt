/*
 * Opens the invite dialog with a chat's jid, name and description, using an empty string for a
 * null name or description, then hides progress.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.messaging.Chat

class EditClickOpenInviteHandler internal constructor(private val presenter: ChannelPropertiesPresenter) :
    Function1<Any?, Unit> {
    override fun invoke(chat: Any?) {
        chat as Chat
        presenter.router.openInviteDialog(
            chat.jid,
            chat.name ?: "",
            chat.description ?: ""
        )
        presenter.viewState.hideProgressDialog()
    }
}
