package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase
import net.evvotec.sip.ui.mvp.model.messages.ChatHistoryItem
import net.evvotec.sip.ui.mvp.views.ChatsSelectionView

/** Acts on the chats selected in the messages history and sets which actions the mode offers. */
@InjectViewState
class ChatsSelectionPresenter : BasePresenter<ChatsSelectionView>() {

    @Inject
    lateinit var chatsInteractor: IChatsHistoryInteractor

    @Inject
    lateinit var setMuteChatUseCase: SetMuteChatUseCase

    private var selected: List<ChatHistoryItem> = emptyList()

    private val selectedJids get() = ArrayList(selected.map { it.chat.jid })

    fun inject(component: ChatComponent) {
        component.inject(this)
        injected = true
    }

    fun onSelectionChanged(items: List<ChatHistoryItem>?) {
        selected = items.orEmpty()
        if (selected.isEmpty()) {
            viewState.dismissSelection()
            return
        }
        val chats = selected.map { it.chat }
        viewState.setMarkAsReadVisible(chats.any { it.unreadCount > 0 || it.isMarkedAsUnread })
        // The view shows its mute item when the first flag is true: offer mute while no chat is muted.
        viewState.setMuteState(chats.none { it.isMuted }, chats.all { it.isMuted } || chats.none { it.isMuted })
        viewState.setPinState(chats.any { !it.isPinned })
        viewState.setLeaveItemVisible(chats.all { it.isGroup })
    }

    fun leaveSelected() = viewState.showConfirmationDialog(R.string.chats_selection_leave_confirmation)

    /** Confirmed leave: the selected chats are deleted from the history. */
    fun deleteSelected() = run(chatsInteractor.deleteChats(selectedJids) ?: Completable.complete(), R.string.chat_leave_failed)

    fun markSelectedAsRead() =
        run(chatsInteractor.markChatsAsRead(selectedJids) ?: Completable.complete(), R.string.chats_selection_action_failed)

    fun muteSelected() = run(setMuteChatUseCase.setMuteChat(selected.map { it.chat }, true), R.string.chats_selection_action_failed)

    fun unmuteSelected() = run(setMuteChatUseCase.setMuteChat(selected.map { it.chat }, false), R.string.chats_selection_action_failed)

    fun pinSelected() = run(chatsInteractor.pinChats(selectedJids), R.string.chats_selection_action_failed)

    fun unpinSelected() = run(chatsInteractor.unpinChats(selectedJids), R.string.chats_selection_action_failed)

    /** The view's message dialog shows the progress, its delete dialog call takes it down. */
    private fun run(action: Completable, errorMessageId: Int) {
        viewState.showMessageDialog(R.string.chats_selection_in_progress)
        action.observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewState.showDeleteDialog() }
            .subscribe({ viewState.dismissSelection() }, { viewState.showToast(errorMessageId) })
            .disposeOnDestroy()
    }
}
