/*
 * Keeps a queue of the company SMS recent-chats view's calls and forwards each call to the
 * attached views, so a view that attaches later can be given the state again. Each interface
 * method wraps its arguments in the matching inner command, passes it to mViewCommands and then
 * calls the same method on every attached view. Each command's apply repeats that call on a single
 * view during replay. The strategy class given to each command decides whether it stays queued:
 * setRecentChats, stopLayoutRefresh and goBack keep only their latest call, while openChat,
 * openCreateChat and openSearch are not stored.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy

/**
 * Records commands for [ICompanySmsRecentView] and forwards them to the attached views.
 */
open class `ICompanySmsRecentView$$State` : MvpViewState<ICompanySmsRecentView>(), ICompanySmsRecentView {
    /**
     * Every method here runs in the same order. The command goes to beforeApply first, even with no view
     * attached. Then each view in mViews gets the call, and only after that does afterApply run with the same
     * command. When mViews is null or empty, no view is called and afterApply is skipped.
     */
    final override fun setRecentChats(chats: List<*>) {
        // The command keeps the same list reference that the views receive, and no copy is made
        // here.
        val command = SetRecentChatsCommand(chats)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setRecentChats(chats)
            }
            viewCommands.afterApply(command)
        }
    }

    final override fun stopLayoutRefresh() {
        val command = StopLayoutRefreshCommand()
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.stopLayoutRefresh()
            }
            viewCommands.afterApply(command)
        }
    }

    final override fun goBack() {
        val command = GoBackCommand()
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.goBack()
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * Under SkipStrategy nothing is stored, so only views attached at this moment open chatId, and
     * a view attached later never receives it.
     */
    final override fun openChat(chatId: String) {
        val command = OpenChatCommand(chatId)
        val viewCommands = mViewCommands
        viewCommands.beforeApply(command)

        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.openChat(chatId)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * With the setRecentChats tag and AddToEndSingleStrategy, a second list replaces the first in
     * the queue, so replay shows only the newest list.
     */
    open inner class SetRecentChatsCommand(val chats: List<*>) :
        ViewCommand<ICompanySmsRecentView>("setRecentChats", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: ICompanySmsRecentView) {
            view.setRecentChats(chats)
        }
    }

    open inner class StopLayoutRefreshCommand : ViewCommand<ICompanySmsRecentView>("stopLayoutRefresh", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: ICompanySmsRecentView) {
            view.stopLayoutRefresh()
        }
    }

    /**
     * goBack stays in the queue under AddToEndSingleStrategy, so a view attached after this call
     * also receives goBack on replay.
     */
    open inner class GoBackCommand : ViewCommand<ICompanySmsRecentView>("goBack", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: ICompanySmsRecentView) {
            view.goBack()
        }
    }

    open inner class OpenChatCommand(val chatId: String) : ViewCommand<ICompanySmsRecentView>("openChat", SkipStrategy::class.java) {
        final override fun apply(view: ICompanySmsRecentView) {
            view.openChat(chatId)
        }
    }

    /**
     * Follows the same sequence as the other methods, but reads mViewCommands directly instead of
     * through a local reference.
     */
    final override fun openCreateChat() {
        val command = OpenCreateChatCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.openCreateChat()
            }
            mViewCommands.afterApply(command)
        }
    }

    final override fun openSearch() {
        val command = OpenSearchCommand()
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.openSearch()
            }
            mViewCommands.afterApply(command)
        }
    }

    open inner class OpenCreateChatCommand : ViewCommand<ICompanySmsRecentView>("openCreateChat", SkipStrategy::class.java) {
        final override fun apply(view: ICompanySmsRecentView) {
            view.openCreateChat()
        }
    }

    /**
     * openSearch and openCreateChat are SkipStrategy commands, so neither is ever replayed to a
     * view.
     */
    open inner class OpenSearchCommand : ViewCommand<ICompanySmsRecentView>("openSearch", SkipStrategy::class.java) {
        final override fun apply(view: ICompanySmsRecentView) {
            view.openSearch()
        }
    }
}
