package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Methods without their own annotation keep only their latest call, which is replayed to a view
 * that attaches later.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ICompanySmsRecentView : MvpView {

    fun setRecentChats(chats: List<*>)

    fun stopLayoutRefresh()

    fun goBack()

    /**
     * Not stored: if no view is attached when this is called, the chat is never opened.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun openChat(chatId: String)

    /** Opens the screen that starts a new company SMS chat. */
    @StateStrategyType(value = SkipStrategy::class)
    fun openCreateChat()

    /** Opens the search over company SMS chats. */
    @StateStrategyType(value = SkipStrategy::class)
    fun openSearch()
}
