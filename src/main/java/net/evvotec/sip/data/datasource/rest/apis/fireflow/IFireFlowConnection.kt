package net.evvotec.sip.data.datasource.rest.apis.fireflow

import net.evvotec.sip.data.model.quality.fireflow.IFireFlowMessage

/**
 * FireFlowConnectionState delegates to this interface, so these methods can be called on a
 * connection state directly. Until a connection is STARTED, sent messages are queued instead of
 * written.
 */
interface IFireFlowConnection {

    /**
     * Connects to the FireFlow server using the specified serverUrl.
     */
    fun connect(serverUrl: String)

    /**
     * Reconnects to the FireFlow server using the last server url.
     */
    fun reconnect()

    /**
     * Value that indicates whether the FireFlow API has a server url.
     * @return whether the FireFlow API has a server url
     */
    fun hasServerUrl(): Boolean

    /**
     * Sends a FireFlow message to the FireFlow server.
     */
    fun sendMessage(message: IFireFlowMessage)

    /**
     * Disconnects from the FireFlow server.
     */
    fun disconnect()

    /**
     * Value that indicates whether the FireFlow API is connected to the FireFlow server.
     * @return whether the FireFlow API is connected to the FireFlow server
     */
    fun isConnected(): Boolean

    /**
     * Value that indicates whether the FireFlow API is connecting to the FireFlow server.
     * @return whether the FireFlow API is connecting to the FireFlow server
     */
    fun isConnecting(): Boolean
}
