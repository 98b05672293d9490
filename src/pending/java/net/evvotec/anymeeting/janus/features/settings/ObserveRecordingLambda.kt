/*
 * Queries the recording state of the current room over the manager's socket connection and returns
 * the reply as a flow of RecordingState, with errors logged. When no room id is available, it
 * returns an empty flow at once.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.message.settings.RequestRecordingQuery
import net.evvotec.anymeeting.janus.data.model.settings.RecordingState
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.logErrors

internal class ObserveRecordingLambda(private val manager: SettingsManager) : () -> Flow<RecordingState> {

    override fun invoke(): Flow<RecordingState> {
        // A null room id returns before any serializer lookup or request, and in that case nothing
        // is logged.
        val roomId = manager.rtcPeerFactory.roomId?.toLong() ?: return emptyFlow()
        val query = RequestRecordingQuery(roomId)
        // any failure while building the request ends up as an error flow
        val flow: Flow<RecordingState> = try {
            // A failed lookup is rewrapped as a SocketException and then caught by the outer try,
            // so it becomes an error flow.
            val serializer = try {
                JsonParser.json.serializersModule.serializer<RecordingState>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            manager.socketConnection.sendRequest(query, serializer, 10000L)
        } catch (e: Exception) {
            errorFlow(e)
        }
        return flow.logErrors(manager.logger)
    }
}
