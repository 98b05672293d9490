/*
 * Adds the same skipped setChannelJoined call as IFoundChannelsView to the shared search calls.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface IFoundTopChannelsView : IBaseChannelSearchView {

    @StateStrategyType(SkipStrategy::class)
    fun setChannelJoined(channelId: String, joined: Boolean)
}
