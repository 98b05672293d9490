package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import net.evvotec.sip.ui.mvp.model.chat.CompanySmsChatUi

/** The search over company SMS chats: the chats matching the query, and opening one. */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ISearchCompanySmsChatsView : MvpView {

    fun setChats(chats: List<CompanySmsChatUi>)

    @StateStrategyType(value = SkipStrategy::class)
    fun openChat(chatJid: String)
}
