package net.evvotec.sip.ui.mvp.views.channels.search

import android.net.Uri
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

/**
 * Same recording order as the other search states: f.b always runs, then views and f.a run only
 * when s is non-empty.
 */
class `IFoundContactsChannelsView$$State` : MvpViewState<IFoundContactsChannelsView>(),
    IFoundContactsChannelsView {
    /**
     * Kept until applied once, so a second attaching view does not see this presence update.
     */
    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, status: UiPresenceStatus) {
        val command = UpdatePresenceCommand(item, status)
        f.b(command)
        // With no attached view, f.a never runs for this command.
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.updatePresence(item, status)
            }
            f.a(command)
        }
    }

    /**
     * Dropped entirely when detached, so reattaching will not reopen the contact screen.
     */
    override fun startContactScreen(contactUri: Uri) {
        val command = StartContactScreenCommand(contactUri)
        f.b(command)
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.startContactScreen(contactUri)
            }
            f.a(command)
        }
    }

    /**
     * Chat navigation is skipped the same way, so reattaching does not open a second chat screen.
     */
    override fun startChatScreen(chatId: String) {
        val command = StartChatScreenCommand(chatId)
        f.b(command)
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.startChatScreen(chatId)
            }
            f.a(command)
        }
    }

    /**
     * Errors wait for one view, then are discarded after showing.
     */
    override fun showError(errorMessageId: Int) {
        val command = ShowErrorCommand(errorMessageId)
        f.b(command)
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.showError(errorMessageId)
            }
            f.a(command)
        }
    }

    /**
     * Neither progress call is kept, so a dialog shown before detaching is not redrawn.
     */
    override fun showProgressDialog(progressMessageId: Int) {
        val command = ShowProgressDialogCommand(progressMessageId)
        f.b(command)
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.showProgressDialog(progressMessageId)
            }
            f.a(command)
        }
    }

    override fun hideProgressDialog() {
        val command = HideProgressDialogCommand()
        f.b(command)
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.hideProgressDialog()
            }
            f.a(command)
        }
    }

    override fun showResult(
        items: List<UiFoundChannelItem>,
        canLoadMore: Boolean,
        isFirstPage: Boolean
    ) {
        // AddToEndStrategy here takes precedence over the interface's AddToEndSingleStrategy
        // default, so every page accumulates.
        val command = ShowResultCommand(items, canLoadMore, isFirstPage)
        f.b(command)
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.showResult(items, canLoadMore, isFirstPage)
            }
            f.a(command)
        }
    }


    /**
     * Each strategy below must stay in step with the annotations in IBaseChannelSearchView.
     */
    inner class UpdatePresenceCommand(
        val channel: UiFoundChannelItem.FoundChannel,
        val status: UiPresenceStatus
    ) : ViewCommand<IFoundContactsChannelsView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.updatePresence(channel, status)
    }

    inner class StartContactScreenCommand(
        val contactUri: Uri
    ) : ViewCommand<IFoundContactsChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.startContactScreen(contactUri)
    }

    inner class StartChatScreenCommand(
        val chatId: String
    ) : ViewCommand<IFoundContactsChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) = view.startChatScreen(chatId)
    }

    inner class ShowErrorCommand(
        val errorMessageId: Int
    ) : ViewCommand<IFoundContactsChannelsView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) = view.showError(errorMessageId)
    }

    inner class ShowProgressDialogCommand(
        val progressMessageId: Int
    ) : ViewCommand<IFoundContactsChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.showProgressDialog(progressMessageId)
    }

    inner class HideProgressDialogCommand :
        ViewCommand<IFoundContactsChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) = view.hideProgressDialog()
    }

    inner class ShowResultCommand(
        val items: List<UiFoundChannelItem>,
        val canLoadMore: Boolean,
        val isFirstPage: Boolean
    ) : ViewCommand<IFoundContactsChannelsView>(AddToEndStrategy::class.java) {
        override fun apply(view: IFoundContactsChannelsView) =
            view.showResult(items, canLoadMore, isFirstPage)
    }
}
