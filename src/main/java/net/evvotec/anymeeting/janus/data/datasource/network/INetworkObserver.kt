/*
 * Contract for a network watcher: current bandwidth as mutable state, a stream of network types, a
 * suspending readiness wait, and stop.
 */
package net.evvotec.anymeeting.janus.data.datasource.network

import kotlinx.coroutines.flow.Flow
import net.evvotec.anymeeting.janus.data.model.settings.Bandwidth
import net.evvotec.anymeeting.janus.data.model.settings.NetworkType
import kotlinx.coroutines.flow.MutableStateFlow

interface INetworkObserver {

    val connectionState: MutableStateFlow<Bandwidth?>

    fun observeEvents(): Flow<NetworkType>

    fun stop()

    suspend fun awaitReady()
}
