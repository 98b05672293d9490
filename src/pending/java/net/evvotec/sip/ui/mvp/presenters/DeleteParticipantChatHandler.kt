/*
 * When a ChatWithContact arrives, hides the removing progress for one participant, hands the chat
 * to ChannelPropertiesPresenter.handleChatLoaded, and then starts removing that participant
 * through manageChatInteractor. The removal Single goes through SingleOutline.applySchedulers with
 * the Android main thread. Its result goes to DeleteParticipantResultHandler, and
 * DeleteParticipantErrorIgnorer discards any error. The subscription is handed to
 * presenter.addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.android.schedulers.AndroidSchedulers
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import outline.SingleOutline

class DeleteParticipantChatHandler internal constructor(
    private val presenter: ChannelPropertiesPresenter,
    private val participantJid: String
) : Function1<Any?, Unit> {
    override fun invoke(chatWithContact: Any?) {
        chatWithContact as ChatWithContact
        presenter.viewState.showParticipantRemovingProgress(participantJid, false)
        ChannelPropertiesPresenter.handleChatLoaded(presenter, chatWithContact)
        val single = presenter.manageChatInteractor.removeParticipant(participantJid)
        presenter.addDisposable(
            SingleOutline.applySchedulers(single, single, AndroidSchedulers.mainThread())
                .subscribe(
                    { DeleteParticipantResultHandler(presenter).invoke(it) },
                    { DeleteParticipantErrorIgnorer().invoke(it) }
                )
        )
    }
}
