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
 * Each view call becomes a command passed to f.b first. Views receive the call directly, then f.a
 * runs, but only when s has entries.
 */
class `IFoundChannelsView$$State` : MvpViewState<IFoundChannelsView>(), IFoundChannelsView {
    /**
     * OneExecutionStateStrategy keeps a presence update until it is applied once, so only the next
     * attaching view gets it.
     */
    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, status: UiPresenceStatus) {
        val command = UpdatePresenceCommand(item, status)
        f.b(command)
        // When s is null or empty, no view runs and f.a is skipped, leaving the command with f.b
        // alone.
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.updatePresence(item, status)
            }
            f.a(command)
        }
    }

    override fun startContactScreen(contactUri: Uri) {
        // With SkipStrategy, opening a contact screen with no view attached is dropped and never
        // repeated on reattach.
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
     * Join changes are skipped, not kept, so a later view never receives them.
     */
    override fun setChannelJoined(channelId: String, joined: Boolean) {
        val command = SetChannelJoinedCommand(channelId, joined)
        f.b(command)
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.setChannelJoined(channelId, joined)
            }
            f.a(command)
        }
    }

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
     * Shown once: an error raised while detached reaches the next attached view and is then gone.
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
     * Show and hide progress are both skipped, so a reattached view never restores a dialog from
     * them.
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
        // All result pages are kept in call order, so a reattached view replays them starting from
        // the first.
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
     * The strategy classes below repeat the interface annotations. Changing one without the other
     * makes replay differ from live delivery.
     */
    inner class UpdatePresenceCommand(
        val channel: UiFoundChannelItem.FoundChannel,
        val status: UiPresenceStatus
    ) : ViewCommand<IFoundChannelsView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.updatePresence(channel, status)
    }

    inner class StartContactScreenCommand(
        val contactUri: Uri
    ) : ViewCommand<IFoundChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.startContactScreen(contactUri)
    }

    inner class SetChannelJoinedCommand(
        val channelId: String,
        val joined: Boolean
    ) : ViewCommand<IFoundChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) =
            view.setChannelJoined(channelId, joined)
    }

    inner class StartChatScreenCommand(
        val chatId: String
    ) : ViewCommand<IFoundChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.startChatScreen(chatId)
    }

    inner class ShowErrorCommand(
        val errorMessageId: Int
    ) : ViewCommand<IFoundChannelsView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.showError(errorMessageId)
    }

    inner class ShowProgressDialogCommand(
        val progressMessageId: Int
    ) : ViewCommand<IFoundChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.showProgressDialog(progressMessageId)
    }

    inner class HideProgressDialogCommand :
        ViewCommand<IFoundChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) = view.hideProgressDialog()
    }

    inner class ShowResultCommand(
        val items: List<UiFoundChannelItem>,
        val canLoadMore: Boolean,
        val isFirstPage: Boolean
    ) : ViewCommand<IFoundChannelsView>(AddToEndStrategy::class.java) {
        override fun apply(view: IFoundChannelsView) =
            view.showResult(items, canLoadMore, isFirstPage)
    }
}
