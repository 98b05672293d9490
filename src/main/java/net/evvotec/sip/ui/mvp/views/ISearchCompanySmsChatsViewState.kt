/*
 * Turns each search-view call into a command, gives it to the Moxy command queue first, and then
 * calls the same method on every attached view. The strategy on each command decides what a view
 * that attaches later still receives.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi

/** Records commands for [ISearchCompanySmsChatsView] and forwards them to the attached views. */
open class `ISearchCompanySmsChatsView$$State` : MvpViewState<ISearchCompanySmsChatsView>(), ISearchCompanySmsChatsView {

    /**
     * AddToEndSingleStrategy drops any earlier SetChatsCommand before queuing this one, so a view
     * that attaches after several searches gets only the latest list.
     */
    final override fun setChats(chats: List<CompanySmsChatUi>) {
        val command = SetChatsCommand(chats)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.setChats(chats)
            }
            mViewCommands.afterApply(command)
        }
    }

    /**
     * SkipStrategy never queues the command, so an openChat made while no view is attached is
     * dropped.
     */
    final override fun openChat(chatJid: String) {
        val command = OpenChatCommand(chatJid)
        mViewCommands.beforeApply(command)
        val views = mViews
        if (views != null && !views.isEmpty()) {
            for (view in views) {
                view.openChat(chatJid)
            }
            mViewCommands.afterApply(command)
        }
    }

    open inner class SetChatsCommand(val chats: List<CompanySmsChatUi>) :
        ViewCommand<ISearchCompanySmsChatsView>("setChats", AddToEndSingleStrategy::class.java) {
        final override fun apply(view: ISearchCompanySmsChatsView) {
            view.setChats(chats)
        }
    }

    open inner class OpenChatCommand(val chatJid: String) :
        ViewCommand<ISearchCompanySmsChatsView>("openChat", SkipStrategy::class.java) {
        final override fun apply(view: ISearchCompanySmsChatsView) {
            view.openChat(chatJid)
        }
    }
}
