/*
 * Adds setChannelJoined to the shared search calls under SkipStrategy, so its state class never
 * keeps it.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IFoundChannelsView : IBaseChannelSearchView {

    @StateStrategyType(value = SkipStrategy::class)
    fun setChannelJoined(channelId: String, joined: Boolean)
}
