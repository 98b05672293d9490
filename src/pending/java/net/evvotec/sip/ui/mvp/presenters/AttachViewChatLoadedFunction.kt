/*
 * Handles a loaded chat by first wiring two subscriptions keyed by the company jid for
 * company-number chats, then handing the chat to the presenter's usual loaded handling. On the
 * group-change stream, each emitted group triggers a contact lookup on the io scheduler, and the
 * result reaches the view on the main thread. On the removal stream, the screen is closed. Both
 * subscriptions are stored on the presenter and added to its disposables.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.utils.extensions.safeDispose
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers

internal class AttachViewChatLoadedFunction(
    private val presenter: ChannelPropertiesPresenter
) : (ChatWithContact) -> Unit {
    override fun invoke(chatWithParticipants: ChatWithContact) {
        // Only chats in COMPANY_NUMBER mode with non-null jids yield a company jid. Other chats
        // skip both subscriptions.
        chatWithParticipants.chat
            .takeIf { it.mode == ChatMode.COMPANY_NUMBER }
            ?.jids?.let { JidUtils.extractJid(it) }
            ?.let { companyJid ->
                // subscribe on a company sms group changing
                presenter.chatObserver.safeDispose()
                presenter.chatObserver = presenter.manageChatInteractor.observeCompanySmsGroup(companyJid)
                    .flatMapSingle(CompanySmsGroupFunction(presenter))
                    .subscribeOn(Rx2Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CompanySmsGroupPairConsumer(presenter),
                        IgnoreErrorFunction,
                        Action {}
                    ).also { presenter.addDisposable(it) }

                // The earlier removal subscription is disposed in the same way, for the same
                // reason.
                presenter.editObserver.safeDispose()
                presenter.editObserver = presenter.manageChatInteractor.observeCompanySmsGroupRemoved(
                    companyJid
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CompanySmsGroupRemovedFunction(presenter),
                        IgnoreRemovedErrorFunction,
                        Action {}
                    ).also { presenter.addDisposable(it) }
            }

        // Runs for every chat, whether or not the subscriptions were set up.
        presenter.handleChatLoaded(chatWithParticipants)
    }
}
