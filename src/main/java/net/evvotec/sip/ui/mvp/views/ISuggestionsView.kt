/*
 * Declares what a presenter can tell a suggestions view to do. Visibility and the suggestion list
 * replay their latest value to views attached later. Screen navigation, notifications and
 * dismissals are one-shot: each is delivered only once.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ISuggestionsView : MvpView {
    fun setViewVisibility(visible: Boolean)

    fun setSuggestions(suggestions: List<Any>)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSettingsScreen()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSyncSettingsScreen()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showChatsScreen()

    /**
     * A one-shot notification that arrives while no view is attached waits and is shown to the
     * next view that attaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showNotification(notification: CharSequence?)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun dismissSuggestion(suggestionId: Int, onDismissed: () -> Unit?)
}
