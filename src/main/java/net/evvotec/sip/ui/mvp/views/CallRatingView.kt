/*
 * Declares a single view callback whose SkipStrategy means Moxy never replays it to a view
 * attached later.
 */
package net.evvotec.sip.ui.mvp.views

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface CallRatingView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun showSent()
}
