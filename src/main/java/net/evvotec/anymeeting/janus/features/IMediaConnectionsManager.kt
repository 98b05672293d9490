/*
 * Extends the manager contract with a flow of connection state updates.
 */
package net.evvotec.anymeeting.janus.features

import kotlinx.coroutines.flow.Flow

interface IMediaConnectionsManager : IManager {
    fun observeConnectionState(): Flow<*>
}
