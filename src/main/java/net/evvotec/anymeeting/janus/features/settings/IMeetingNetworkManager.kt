/*
 * Declares streams for network quality, meeting state and two BandwidthLimitMode values; only
 * meeting state is a StateFlow, so it alone has a current value.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import kotlinx.coroutines.flow.StateFlow
import net.evvotec.anymeeting.janus.features.IManager

interface IMeetingNetworkManager : IManager {
    fun observeNetworkQuality(): Flow<*>
    fun observeBandwidth(): Flow<BandwidthLimitMode>
    fun observeConnectionState(): Flow<BandwidthLimitMode>
    fun observeMeetingState(): StateFlow<*>
}
