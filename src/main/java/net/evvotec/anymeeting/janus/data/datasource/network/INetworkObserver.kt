package net.evvotec.anymeeting.janus.data.datasource.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface INetworkObserver {

    /**
     * This is exposed as a MutableStateFlow, so holders of the interface can also write the state.
     */
    val connectionState: MutableStateFlow<*>

    fun observeEvents(): Flow<*>

    fun stop()

    suspend fun awaitReady()
}
