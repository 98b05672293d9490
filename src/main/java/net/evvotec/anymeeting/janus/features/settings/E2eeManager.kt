/*
 * Tracks the meeting's end-to-end encryption state as one shared state flow that holds a key and a
 * salt. Connection info, "e2ee-enabled" node events, "e2ee-disabled" node messages, and the
 * results of enable, verify and disable requests all feed it. bindScope must run before socket
 * events can update the state. Salt updates go through emitSalt, which drops the key and clears
 * the peer display name whenever the salt changes. emitState stores a confirmed key and pushes
 * that key to the peer factory, and the public observers are mappings of this state or of
 * connection info.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.NodeResult
import net.evvotec.anymeeting.janus.data.model.node.message.e2ee.RequestE2eeDisable
import net.evvotec.anymeeting.janus.data.model.node.message.e2ee.RequestE2eeEnable
import net.evvotec.anymeeting.janus.data.model.node.message.e2ee.RequestE2eeVerify
import net.evvotec.anymeeting.janus.data.model.settings.CryptoInfo
import net.evvotec.anymeeting.janus.data.model.settings.E2eeState
import net.evvotec.anymeeting.janus.util.emitRequestErrors
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent

internal class E2eeManager(
    private val socketConnection: SocketConnection,
    private val rtcPeerFactory: IRtcPeerFactory
) : IE2eeManager {

    /**
     * Yields true when connection info is null or carries no e2eeAvailable value.
     */
    private val enabledFlow = socketConnection.janusConnectionInfo.map {
        it?.e2eeAvailable ?: true
    }

    /**
     * Yields null while there is no connection info.
     */
    private val numberFlow = socketConnection.janusConnectionInfo.map {
        it?.e2eeMaxUsers
    }

    /**
     * Stays null until the first salt or state update, and every derived flow below reads from it.
     */
    private val stateFlow = MutableStateFlow<E2eeState?>(null)

    private val e2eeStates = stateFlow.filterNotNull()

    private val keyFlow = stateFlow.map {
        it?.key
    }

    /**
     * Becomes true once the state carries a salt; a null state yields false.
     */
    private val hasKeyFlow = stateFlow.map {
        null != it?.salt
    }

    /**
     * Becomes true once the state carries a key; a null state yields false.
     */
    private val hasSaltFlow = stateFlow.map {
        null != it?.key
    }

    override fun bindScope(scope: CoroutineScope) {
        stateFlow.resetOnCompletionCurrent()
            .launchIn(scope)

        with(socketConnection) {
            janusConnectionInfo
                .onEach {
                    // A null connection info or payload emits a null salt, so the state becomes
                    // key null, salt null.
                    emitSalt(
                        it?.sfuPayload?.meetingCryptoKeySalt
                    )
                }
                .launchIn(scope)

            val filter = NodeMessageFilter(
                "e2ee-enabled"
            )

            // The serializer lookup happens inside the flow, so a lookup failure is raised as a
            // SocketException only when the flow is collected in the scope.
            flow<CryptoInfo> {
                val serializer = try {
                    JsonParser.json.serializersModule.serializer<CryptoInfo>()
                } catch (e: Exception) {
                    throw SocketException("serializer not found", e)
                }
                emitAll(listenNodeEvent(serializer, filter))
            }
                .filter {
                    // Events are dropped while node connection info is null. For a host, an event
                    // whose attendantId equals its own id as a string is also dropped. A non-host
                    // accepts every event.
                    val connectionInfo = nodeConnectionInfo.value

                    // Ignore the event when this host is the attendant who enabled encryption
                    connectionInfo != null && (!connectionInfo.isHost
                            || connectionInfo.attendantLoginInfo.attendantId.toString() != it.attendantId)
                }
                .onEach {
                    emitSalt(it.salt)
                }
                .launchIn(scope)

            listenNodeMessages(
                "e2ee-disabled"
            )
                .onEach {
                    emitSalt(null)
                }
                .launchIn(scope)
        }
    }

    /**
     * A matching salt keeps the current state and its key. Any other salt, or a null state, starts
     * fresh with no key. For example, state (key "k", salt "s") with emitSalt("s") stays
     * unchanged, while emitSalt("t") gives (null, "t") and clears the display name.
     */
    private fun emitSalt(salt: String?) {
        stateFlow.update { state ->
            state?.takeIf {
                it.salt == salt
            } ?: E2eeState(
                key = null,
                salt = salt
            ).also {
                rtcPeerFactory.setDisplayName(
                    displayName = null
                )
            }
        }
    }

    /**
     * Replaces the state unconditionally and sets the peer display name to the new key.
     */
    private fun emitState(state: E2eeState) {
        stateFlow.update {
            state.also {
                rtcPeerFactory.setDisplayName(
                    displayName = state.key
                )
            }
        }
    }

    // Resolves the NodeResult serializer and sends the request; any failure becomes an error flow
    private inline fun requestNodeResult(
        send: (KSerializer<NodeResult>) -> Flow<NodeResult>
    ): Flow<NodeResult> =
        try {
            val serializer = try {
                JsonParser.json.serializersModule.serializer<NodeResult>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            // send runs inside the outer try, so anything it throws while building the request
            // flow also becomes an error flow.
            send(serializer)
        } catch (e: Exception) {
            errorFlow(e)
        }

    override fun observeE2eeStatus() = numberFlow

    /**
     * A result with success false becomes a KEY_VALIDATION error before being handed to
     * emitRequestErrors together with the socket's event flow.
     */
    private fun Flow<NodeResult>.catchValidationErrors() =
        onEach { result ->
            if (!result.success) {
                throw RequestError(RequestError.Type.KEY_VALIDATION)
            }
        }.emitRequestErrors(
            listener = socketConnection.janusEventsFlow,
            type = RequestError.Type.UNKNOWN
        )

    /**
     * Sends a disable request with a 10000 ms timeout. Only successful results clear the salt,
     * which also drops the key.
     */
    override suspend fun refreshE2eeKeys() {
        requestNodeResult {
            socketConnection.sendRequest(RequestE2eeDisable(), it, 10000L)
        }.catchValidationErrors()
            .filter {
                it.success
            }.onEach {
                emitSalt(null)
            }.collect()
    }

    override fun observeE2eeKeys() = keyFlow

    override fun setPeers(peers: List<*>) = Unit

    /**
     * Verifies against the salt held at call time. If buildUrl returns null, nothing is sent and
     * the state is unchanged. Otherwise each accepted result stores this key with that salt.
     */
    override suspend fun unlockE2ee(key: String) {
        val salt = stateFlow.value?.salt

        rtcPeerFactory
            .buildUrl(key, salt)
            ?.let { url ->
                requestNodeResult {
                    socketConnection.sendRequest(RequestE2eeVerify(url), it, 10000L)
                }
            }?.catchValidationErrors()?.onEach {
                emitState(
                    state = E2eeState(
                        key = key,
                        salt = salt
                    )
                )
            }?.collect()
    }

    /**
     * The caller's salt is sent alongside the built hash. If buildUrl returns null, no request is
     * made.
     */
    override suspend fun changePassphrase(key: String, salt: String) {
        rtcPeerFactory
            .buildUrl(key, salt)
            ?.let { url ->
                requestNodeResult {
                    socketConnection.sendRequest(
                        RequestE2eeEnable(
                            hash = url,
                            salt = salt
                        ),
                        it,
                        10000L
                    )
                }
            }?.catchValidationErrors()?.onEach {
                emitState(E2eeState(key, salt))
            }?.collect()
    }

    /**
     * Hides the initial null state.
     */
    override fun observeE2eeKeyIds(): Flow<E2eeState> = e2eeStates

    override fun observeE2eeEnabled(): Flow<Boolean> = hasKeyFlow

    override fun observeE2eeErrors(): Flow<Boolean> = hasSaltFlow

    override fun observeE2eeSession() = enabledFlow
}
