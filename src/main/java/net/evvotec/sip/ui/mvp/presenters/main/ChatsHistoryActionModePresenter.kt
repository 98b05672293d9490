/*
 * Presenter for the chat-history multi-select mode: it decides which actions (pin, mute, delete,
 * mark as unread) the view offers for the selected chats and runs the chosen chat operations with
 * progress and error feedback. updateSelectedItems copies the selection into chatItems, folds it
 * into per-action flags and sets the pin, mute and delete buttons at once. The mark-as-unread
 * button is set later, when the interactor's request for the selected jids returns. inject must be
 * called first, because until it sets injected no view calls or interactor requests are made.
 */
package net.evvotec.sip.ui.mvp.presenters.main

import androidx.annotation.StringRes
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IChatsHistoryActionModeView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class ChatsHistoryActionModePresenter : BasePresenter<IChatsHistoryActionModeView>() {
    /**
     * Holds the latest selection; each updateSelectedItems call clears it and refills it.
     */
    private val chatItems = ArrayList<Chat>()
    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    @Inject
    lateinit var chatsHistoryInteractor: IChatsHistoryInteractor
    @Inject
    lateinit var chatFeaturesHelper: ChatFeaturesHelper

    /**
     * Fills the lateinit fields and sets injected, which lets updateSelectedItems go on past its
     * early return.
     */
    fun inject(component: MainComponent) {
        component.inject(this)
        injected = true
    }

    fun updateSelectedItems(chatsHistoryItems: ArrayList<Chat>) {

        // An empty selection ends action mode. Before injection, the list is still stored, but
        // nothing reaches the view.
        chatItems.clear()
        if (chatsHistoryItems.isEmpty()) {
            if (injected) {
                viewState.hideProgress()
                viewState.finishActionMode()
            }
        } else {
            chatItems.addAll(chatsHistoryItems)
        }

        if (!injected) return

        var hasMarkedAsUnread = false
        var hasUnpinned = false
        var hasUnmuted = false
        var hasNonDeletable = false

        // Each flag latches to true once any chat matches. For example, selecting one pinned chat
        // and one unpinned chat sets hasUnpinned, so Pin is shown.
        for (chat in chatItems) {
            hasMarkedAsUnread = hasMarkedAsUnread || chat.isMarkedAsUnread
            hasUnpinned = hasUnpinned || !chat.isPinned
            hasUnmuted = hasUnmuted || !chat.isMuted

            // Delete stays available only while every selected chat is a non-SMS channel
            if (!(chat.isChannel && !chat.isSms)) {
                hasNonDeletable = true
            }
        }

        // An empty selection never sets hasNonDeletable, so the isNotEmpty check is what hides
        // Delete in that case.
        val hasActionsAvailable = !hasNonDeletable && chatItems.isNotEmpty()
        val isGroupChatEnabled = chatFeaturesHelper.isGroupAndSingleMessagingEnabled

        // Mark-as-unread is set asynchronously, after the other buttons. It is shown only when no
        // selected chat is marked unread and no returned unread count is above zero. On error it is
        // only logged and the visibility stays unchanged.
        val disposable = chatsHistoryInteractor
            .requestChatsHistory(ArrayList(chatItems.map { it.jid }))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { numbersMap ->
                    viewState.setMarkedAsUnreadVisible(
                        !hasMarkedAsUnread && !(numbersMap as Map<*, *>).values.any { (it as Int) > 0 }
                    )
                },
                { logger.error(it) }
            )
        addDisposable(disposable)


        // Pin is shown if at least one selected chat is unpinned, Mute if one is unmuted.
        viewState.setPinVisible(hasUnpinned)
        viewState.setMuteVisible(hasUnmuted, isGroupChatEnabled)
        viewState.setDeleteVisible(hasActionsAvailable)
    }

    /**
     * The caller builds the Completable. Nothing runs until it is subscribed here, and progress
     * appears at subscription. doFinally hides progress after both success and error. Success
     * closes action mode, while failure leaves it open and shows errorMsgId.
     */
    fun runChatOperation(
        chatOperation: Completable,
        @StringRes loadingMsgId: Int,
        @StringRes errorMsgId: Int
    ) {

        val disposable = chatOperation
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgress(loadingMsgId) }
            .doFinally {
                viewState.hideProgress()
            }
            .subscribe(
                {
                    viewState.finishActionMode()
                },
                {
                    // Action mode stays open after an error, so the selection survives and the
                    // user can try again.
                    logger.error(it)
                    viewState.showChatOperationError(errorMsgId)
                }
            )
        addDisposable(disposable)
    }
}
