/*
 * Keeps a replayable queue of chat-history screen commands and passes each call on to whatever
 * views are attached. Each interface method builds a command that holds its arguments and hands it
 * to mViewCommands.beforeApply. It then calls the same method on every attached view, and calls
 * afterApply only after that. The strategy class given to each command decides what stays queued,
 * and a view that attaches later receives that queue. Commands for ongoing screen state mostly
 * replace earlier ones, per-chat updates pile up, and opening a chat or showing a warning is meant
 * to run once.
 */
package net.evvotec.sip.ui.mvp.views.main

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsItemUi
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus

// Records each view call as a command and forwards it to the attached views, if any.
class `IChatsHistoryView$$State` : MvpViewState<IChatsHistoryView>(), IChatsHistoryView {

    override fun showHistorySkeletonLoading() {
        // A new command is built for each call. With AddToEndSingleStrategy, a later call of the
        // same command class drops this one from the queue, so at most one skeleton-loading entry
        // is kept.
        val command = ShowHistorySkeletonLoadingCommand()
        // beforeApply runs before any view is touched and whether or not views exist. This is how
        // a call made while no view is attached can still reach the queue.
        mViewCommands.beforeApply(command)
        // When mViews is null or empty, no view method runs here. Whether a later view still gets this
        // call depends only on the command's strategy.
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.showHistorySkeletonLoading()
            }
            // afterApply is reached only when at least one view got the call. For a one-execution
            // strategy, this is the step that takes the command back out of the queue.
            mViewCommands.afterApply(command)
        }
    }

    override fun updateActionModeTitle(count: Int) {
        // Example: updateActionModeTitle(3) and then updateActionModeTitle(5) leave only the
        // command with count 5 queued, because AddToEndSingleStrategy removes the earlier
        // UpdateActionModeTitleCommand before adding the new one.
        val command = UpdateActionModeTitleCommand(count)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.updateActionModeTitle(count)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun clearChatInteractionsFor(chatId: String) {
        // ClearChatInteractions1Command shares the tag "clearChatInteractions" with the
        // no-argument clear. Both use AddToEndStrategy, so neither removes the other, and a replay
        // runs them in call order.
        val command = ClearChatInteractions1Command(chatId)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.clearChatInteractionsFor(chatId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateChatInteractions(chatId: String, interactions: Collection<*>?) {
        // The interactions collection is stored as given, null included, and passed unchanged both
        // to each view now and to any later replay.
        val command = UpdateChatInteractionsCommand(chatId, interactions)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.updateChatInteractions(chatId, interactions)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideHistoryLoadingProgress() {
        val command = HideHistoryLoadingProgressCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.hideHistoryLoadingProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showHistoryLoadingProgress() {
        val command = ShowHistoryLoadingProgressCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.showHistoryLoadingProgress()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideHistoryLoadingError() {
        val command = HideHistoryLoadingErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.hideHistoryLoadingError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun cancelActionMode() {
        val command = CancelActionModeCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.cancelActionMode()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setCompanySmsItem(item: CompanySmsItemUi?) {
        // A null item is recorded like any other value. The latest call, null or not, is the only
        // entry kept for a view that attaches later.
        val command = SetCompanySmsItemCommand(item)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.setCompanySmsItem(item)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showHistoryLoadingError() {
        // SingleStateStrategy empties the whole queue before adding this command. Example: with
        // showChatsHistory, updatePresence and startActionMode queued, one call leaves only
        // showHistoryLoadingError, so a view attached afterwards sees the error without the
        // earlier list until new commands arrive.
        val command = ShowHistoryLoadingErrorCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.showHistoryLoadingError()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNextChatPageErrorLoading() {
        val command = ShowNextChatPageErrorLoadingCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.showNextChatPageErrorLoading()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun startActionMode() {
        val command = StartActionModeCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.startActionMode()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun clearChatInteractions() {
        val command = ClearChatInteractionsCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.clearChatInteractions()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateItemUnreadCount(unreadCount: Int, chatId: String) {
        // The command's constructor takes chatId first and unreadCount second, the reverse of this
        // method's parameters. Its apply() puts them back in this method's order when calling the
        // view.
        val command = UpdateItemUnreadCountCommand(chatId, unreadCount)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.updateItemUnreadCount(unreadCount, chatId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updatePresence(jid: String, status: UiPresenceStatus) {
        // AddToEndStrategy keeps every presence update. Example: two calls for the same jid both
        // stay queued, and a replay runs them in order, so the view ends on the second status.
        // Each call makes the queue longer.
        val command = UpdatePresenceCommand(jid, status)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.updatePresence(jid, status)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateEmptyView(isActionModeEnabled: Boolean) {
        val command = UpdateEmptyViewCommand(isActionModeEnabled)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.updateEmptyView(isActionModeEnabled)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showChatsHistory(chats: List<*>, isLastPage: Boolean) {
        // The chats list is stored as given. AddToEndSingleStrategy keeps only the newest
        // ShowChatsHistoryCommand, so a view attached later gets just the last list and isLastPage
        // flag passed here.
        val command = ShowChatsHistoryCommand(chats, isLastPage)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.showChatsHistory(chats, isLastPage)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showNextChatPageLoading() {
        val command = ShowNextChatPageLoadingCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.showNextChatPageLoading()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun openChat(chatId: String) {
        // OneExecutionStateStrategy queues the command, and afterApply removes it once a view has
        // run it, so the chat opens once. If no view is attached, the command waits in the queue
        // for the next view.
        val command = OpenChatCommand(chatId)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.openChat(chatId)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun showHistoryLoadingWarning() {
        // Same one-run behaviour as openChat: a warning raised while no view is attached is shown
        // by the next view that attaches and is then dropped.
        val command = ShowHistoryLoadingWarningCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.showHistoryLoadingWarning()
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun setEmptyViewVisibility(isVisible: Boolean) {
        val command = SetEmptyViewVisibilityCommand(isVisible)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.setEmptyViewVisibility(isVisible)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun updateMentions(chatId: String, isHasMention: Boolean) {
        val command = UpdateMentionsCommand(chatId, isHasMention)
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.updateMentions(chatId, isHasMention)
            }
            mViewCommands.afterApply(command)
        }
    }

    override fun hideNextChatPageLoading() {
        val command = HideNextChatPageLoadingCommand()
        mViewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.let { views ->
            views.forEach {
                it.hideNextChatPageLoading()
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * The first argument to ViewCommand is the tag. AddToEndSingleStrategy does not compare tags:
     * it matches earlier queue entries by command class.
     */
    inner class ShowChatsHistoryCommand(
        val chats: List<*>,
        val isLastPage: Boolean
    ) : ViewCommand<IChatsHistoryView>("showChatsHistory", AddToEndSingleStrategy::class.java) {

        /**
         * apply() casts to IChatsHistoryView, so replaying to a view that does not implement it throws
         * ClassCastException.
         */
        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).showChatsHistory(chats, isLastPage)
        }

    }

    inner class SetEmptyViewVisibilityCommand(
        val isVisible: Boolean
    ) : ViewCommand<IChatsHistoryView>("setEmptyViewVisibility", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).setEmptyViewVisibility(isVisible)
        }

    }

    /**
     * Show and hide progress are separate classes, so each keeps only its own latest entry. The
     * order left in the queue decides where a restored view ends. Example: show, hide, show leaves
     * hide then show, so progress ends up shown.
     */
    inner class ShowHistoryLoadingProgressCommand : ViewCommand<IChatsHistoryView>("showHistoryLoadingProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).showHistoryLoadingProgress()
        }

    }

    inner class HideHistoryLoadingProgressCommand : ViewCommand<IChatsHistoryView>("hideHistoryLoadingProgress", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).hideHistoryLoadingProgress()
        }

    }

    /**
     * This is the only command here that uses SingleStateStrategy. See showHistoryLoadingError for
     * how it resets the queue.
     */
    inner class ShowHistoryLoadingErrorCommand : ViewCommand<IChatsHistoryView>("showHistoryLoadingError", SingleStateStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).showHistoryLoadingError()
        }

    }

    /**
     * OneExecutionStateStrategy is used by this command and OpenChatCommand only.
     */
    inner class ShowHistoryLoadingWarningCommand :
        ViewCommand<IChatsHistoryView>("showHistoryLoadingWarning", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).showHistoryLoadingWarning()
        }

    }

    inner class HideHistoryLoadingErrorCommand : ViewCommand<IChatsHistoryView>("hideHistoryLoadingError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).hideHistoryLoadingError()
        }

    }

    inner class ShowHistorySkeletonLoadingCommand :
        ViewCommand<IChatsHistoryView>("showHistorySkeletonLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).showHistorySkeletonLoading()
        }

    }

    /**
     * This command and the next five use AddToEndStrategy, so none of them removes an earlier
     * entry. Here, only showHistoryLoadingError clears them out.
     */
    inner class UpdatePresenceCommand(val jid: String, val status: UiPresenceStatus) :
        ViewCommand<IChatsHistoryView>("updatePresence", AddToEndStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).updatePresence(jid, status)
        }

    }

    inner class UpdateItemUnreadCountCommand(val chatId: String, val unreadCount: Int) :
        ViewCommand<IChatsHistoryView>("updateItemUnreadCount", AddToEndStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).updateItemUnreadCount(unreadCount, chatId)
        }

    }

    inner class UpdateMentionsCommand(val chatId: String, val isHasMention: Boolean) :
        ViewCommand<IChatsHistoryView>("updateMentions", AddToEndStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).updateMentions(chatId, isHasMention)
        }

    }

    inner class ClearChatInteractionsCommand : ViewCommand<IChatsHistoryView>("clearChatInteractions", AddToEndStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).clearChatInteractions()
        }

    }

    inner class ClearChatInteractions1Command(val chatId: String) :
        ViewCommand<IChatsHistoryView>("clearChatInteractions", AddToEndStrategy::class.java) {

        /**
         * This command replays clearChatInteractionsFor with the stored chatId, not the
         * no-argument clearChatInteractions, even though the two share a tag.
         */
        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).clearChatInteractionsFor(chatId)
        }

    }

    inner class UpdateChatInteractionsCommand(
        val chatId: String,
        val interactions: Collection<*>?
    ) : ViewCommand<IChatsHistoryView>("updateChatInteractions", AddToEndStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).updateChatInteractions(chatId, interactions)
        }

    }

    inner class UpdateEmptyViewCommand(
        val isActionModeEnabled: Boolean
    ) : ViewCommand<IChatsHistoryView>("updateEmptyView", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).updateEmptyView(isActionModeEnabled)
        }

    }

    inner class OpenChatCommand(val chatId: String) :
        ViewCommand<IChatsHistoryView>("openChat", OneExecutionStateStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).openChat(chatId)
        }

    }

    /**
     * Start and cancel are separate classes, so each keeps its own latest entry. Example: start,
     * cancel, start leaves cancel then start queued, so a replay ends with action mode started.
     */
    inner class StartActionModeCommand : ViewCommand<IChatsHistoryView>("startActionMode", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).startActionMode()
        }

    }

    inner class CancelActionModeCommand : ViewCommand<IChatsHistoryView>("cancelActionMode", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).cancelActionMode()
        }

    }

    inner class UpdateActionModeTitleCommand(val count: Int) :
        ViewCommand<IChatsHistoryView>("updateActionModeTitle", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).updateActionModeTitle(count)
        }

    }

    inner class SetCompanySmsItemCommand(val item: CompanySmsItemUi?) :
        ViewCommand<IChatsHistoryView>("setCompanySmsItem", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).setCompanySmsItem(item)
        }

    }

    /**
     * Example: showNextChatPageLoading followed by hideNextChatPageLoading keeps both in that
     * order, so a replay shows the paging indicator and then hides it.
     */
    inner class ShowNextChatPageLoadingCommand : ViewCommand<IChatsHistoryView>("showNextChatPageLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).showNextChatPageLoading()
        }

    }

    inner class HideNextChatPageLoadingCommand : ViewCommand<IChatsHistoryView>("hideNextChatPageLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).hideNextChatPageLoading()
        }

    }
    /**
     * hideNextChatPageLoading never removes this command from the queue, because
     * AddToEndSingleStrategy only drops entries of the same class.
     */
    inner class ShowNextChatPageErrorLoadingCommand :
        ViewCommand<IChatsHistoryView>("showNextChatPageErrorLoading", AddToEndSingleStrategy::class.java) {

        override fun apply(view: IChatsHistoryView) {
            (view as IChatsHistoryView).showNextChatPageErrorLoading()
        }
    }
}
