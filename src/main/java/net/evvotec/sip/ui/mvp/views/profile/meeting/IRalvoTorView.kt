/*
 * Declares the calls a presenter makes on the screen that switches between a list and its
 * bandwidth, advanced and calendar settings panes.
 */
package net.evvotec.sip.ui.mvp.views.profile.meeting

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IRalvoTorView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSettingsListTitle()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAdvancedSettingsTitle()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setBandwidthSettingsTitle()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setCalendarSettingsTitle()

    /**
     * Has no strategy annotation; the matching command in IRalvoTorView$$State uses
     * AddToEndSingleStrategy, so only the latest call of each kind is replayed.
     */
    fun showRalvoTorList()

    fun hideRalvoTorList()

    fun showBandwidthSettings()

    fun showAdvancedSettings()

    fun hideSettingsContainer()

    fun showCalendarSettings()

}
