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
 * Records each view call as a command via f.b. Then, only while s holds views, it calls each one
 * and runs f.a.
 */
class `IFoundTopChannelsView$$State` : MvpViewState<IFoundTopChannelsView>(), IFoundTopChannelsView {
    /**
     * A presence update survives detaching until one view applies it.
     */
    override fun updatePresence(item: UiFoundChannelItem.FoundChannel, status: UiPresenceStatus) {
        val command = UpdatePresenceCommand(item, status)
        f.b(command)
        // If s is null or empty, views are not called and f.a does not run.
        if (!(s.isNullOrEmpty())) {
            s.forEach { view ->
                view.updatePresence(item, status)
            }
            f.a(command)
        }
    }

    /**
     * Not stored, so a contact screen requested while detached never opens.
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
     * Join state is not kept for later views; only views attached now see the change.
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

    /**
     * Skipped, so reattaching never relaunches the chat screen.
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
     * One-shot: the next view shows the error, and it is then dropped.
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
     * Progress dialog state is not restored; a view attaching between show and hide gets neither
     * call.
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
        // Each page is appended, never replaced, so reattaching replays every page in call order.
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
     * Command strategies mirror the method annotations and must change with them.
     */
    inner class UpdatePresenceCommand(
        val channel: UiFoundChannelItem.FoundChannel,
        val status: UiPresenceStatus
    ) : ViewCommand<IFoundTopChannelsView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.updatePresence(channel, status)
    }

    inner class StartContactScreenCommand(
        val contactUri: Uri
    ) : ViewCommand<IFoundTopChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.startContactScreen(contactUri)
    }

    /**
     * SetChannelJoined exists only on the channel and top views, not on the contacts view.
     */
    inner class SetChannelJoinedCommand(
        val channelId: String,
        val joined: Boolean
    ) : ViewCommand<IFoundTopChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.setChannelJoined(channelId, joined)
    }

    inner class StartChatScreenCommand(
        val chatId: String
    ) : ViewCommand<IFoundTopChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.startChatScreen(chatId)
    }

    inner class ShowErrorCommand(
        val errorMessageId: Int
    ) : ViewCommand<IFoundTopChannelsView>(OneExecutionStateStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.showError(errorMessageId)
    }

    inner class ShowProgressDialogCommand(
        val progressMessageId: Int
    ) : ViewCommand<IFoundTopChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) =
            view.showProgressDialog(progressMessageId)
    }

    inner class HideProgressDialogCommand :
        ViewCommand<IFoundTopChannelsView>(SkipStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) = view.hideProgressDialog()
    }

    inner class ShowResultCommand(
        val items: List<UiFoundChannelItem>,
        val canLoadMore: Boolean,
        val isFirstPage: Boolean
    ) : ViewCommand<IFoundTopChannelsView>(AddToEndStrategy::class.java) {
        override fun apply(view: IFoundTopChannelsView) =
            view.showResult(items, canLoadMore, isFirstPage)
    }
}
