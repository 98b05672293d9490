/*
 * Declares one view call that delivers an author list; under SingleStateStrategy each new call
 * clears every queued command and keeps only itself.
 */
package net.evvotec.sip.ui.mvp.views.chats

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IReactionsAuthorsView : MvpView {
    @StateStrategyType(SingleStateStrategy::class)
    fun showAuthors(authors: List<*>)
}
