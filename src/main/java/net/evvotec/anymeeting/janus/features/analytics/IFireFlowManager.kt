/*
 * Declares one suspending call that reports an event by name, so it must be called from a
 * coroutine.
 */
package net.evvotec.anymeeting.janus.features.analytics

import net.evvotec.anymeeting.janus.features.IManager

interface IFireFlowManager : IManager {
    suspend fun reportFireFlowEvent(eventName: String)
}
