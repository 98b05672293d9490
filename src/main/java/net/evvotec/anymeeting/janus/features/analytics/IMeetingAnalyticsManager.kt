/*
 * Declares an analytics manager with named event tracking, switches for tracking and logging, an
 * integer meeting state, and a stream of media statistics.
 */
package net.evvotec.anymeeting.janus.features.analytics

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import kotlinx.coroutines.flow.MutableSharedFlow
import net.evvotec.anymeeting.janus.features.IManager

interface IMeetingAnalyticsManager : IManager {
    fun trackEvent(eventName: String)
    fun observeEvents(): Flow<*>
    fun setTrackingEnabled(enabled: Boolean)
    fun setLoggingEnabled(enabled: Boolean)
    /**
     * Its type is mutable, so anything holding the manager can emit MediaStats as well as collect
     * them.
     */
    val eventFlow: MutableSharedFlow<MediaStats>
    fun updateMeetingState(state: Int)
}
