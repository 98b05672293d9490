package net.evvotec.anymeeting.janus.features

import kotlinx.coroutines.internal.ContextScope

/**
 * Peers arrive untyped as List<*>, so implementers must check element types themselves.
 */
interface IManager {
    fun setPeers(peers: List<*>)
    fun bindScope(scope: ContextScope)
}
