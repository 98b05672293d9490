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
     * Every method here runs in the same order. The command goes to b first, even with no view
     * attached. Then each view in s gets the call, and only after that does a run with the same
     * command. When s is null or empty, no view is called and a is skipped.
     */
    final override fun setRecentChats(chats: List<*>) {
        val command = SetRecentChatsCommand(chats)
        val viewCommands = f
        viewCommands.b(command)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setRecentChats(chats)
            }
            viewCommands.a(command)
        }
    }

    final override fun stopLayoutRefresh() {
        val command = StopLayoutRefreshCommand()
        val viewCommands = f
        viewCommands.b(command)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.stopLayoutRefresh()
            }
            viewCommands.a(command)
        }
    }

    final override fun goBack() {
        val command = GoBackCommand()
        val viewCommands = f
        viewCommands.b(command)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.goBack()
            }
            viewCommands.a(command)
        }
    }

    final override fun openChat(chatId: String) {
        val command = OpenChatCommand(chatId)
        val viewCommands = f
        viewCommands.b(command)

        val views = s
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.openChat(chatId)
            }
            viewCommands.a(command)
        }
    }

    /**
     * The same chats instance is held and passed on replay, not a copy.
     */
    open inner class SetRecentChatsCommand(val chats: List<*>) :
        ViewCommand<ICompanySmsRecentView>(AddToEndSingleStrategy::class.java) {
        final override fun a(view: ICompanySmsRecentView) {
            view.setRecentChats(chats)
        }
    }

    open inner class StopLayoutRefreshCommand : ViewCommand<ICompanySmsRecentView>(AddToEndSingleStrategy::class.java) {
        final override fun a(view: ICompanySmsRecentView) {
            view.stopLayoutRefresh()
        }
    }

    open inner class GoBackCommand : ViewCommand<ICompanySmsRecentView>(AddToEndSingleStrategy::class.java) {
        final override fun a(view: ICompanySmsRecentView) {
            view.goBack()
        }
    }

    /**
     * Strategies are fixed in this class, so they must be kept in step with the annotations on
     * ICompanySmsRecentView by hand.
     */
    open inner class OpenChatCommand(val chatId: String) : ViewCommand<ICompanySmsRecentView>(SkipStrategy::class.java) {
        final override fun a(view: ICompanySmsRecentView) {
            view.openChat(chatId)
        }
    }
}
