/*
 * Contract for managers that receive a peer list and a coroutine scope.
 */
package net.evvotec.anymeeting.janus.features

import kotlinx.coroutines.CoroutineScope

interface IManager {
    fun setPeers(peers: List<*>)
    fun bindScope(scope: CoroutineScope)
}
