/*
 * Sets AddToEndSingleStrategy as the default only for methods without their own annotation, and
 * every inherited method has one.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface IFoundContactsChannelsView : IBaseChannelSearchView
