/*
 * Lists the calls a presenter makes on a chat chooser view: search and keyboard state, list versus
 * empty view, data, expanding, closing and starting a chat intent. AddToEndSingleStrategy is the
 * class-level Moxy default.
 */
package net.evvotec.sip.ui.mvp.views

import android.content.Intent
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface IChatsChooserView : MvpView {
    fun expandView()

    fun closeFragment()

    fun setClearSearchVisible(visible: Boolean)

    fun setKeyboardShown(visible: Boolean)

    fun setData(data: List<*>?)

    fun startChatIntent(intent: Intent?)

    fun clearSearch()

    fun setListVisible(visible: Boolean)

    fun setEmptyViewVisible(visible: Boolean)
}
