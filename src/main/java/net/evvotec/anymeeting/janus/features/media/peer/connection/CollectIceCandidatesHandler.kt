/*
 * Sends a batch of local candidates over the socket as one trickle message, skipping it when the
 * built body holds no candidates. It then sends a trickle-complete message if any candidate in the
 * batch is flagged completed.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.janus.PluginData
import net.evvotec.anymeeting.janus.data.model.janus.message.media.TrickleComplete
import net.evvotec.anymeeting.janus.data.model.janus.message.media.TrickleGroup

internal class CollectIceCandidatesHandler(
    private val connection: SocketConnection,
    private val data: PluginData?
) : suspend (List<Candidate>) -> Unit {

    override suspend fun invoke(candidates: List<Candidate>) {
        val trickleGroup = TrickleGroup(candidates, data)

        if ((trickleGroup.body as TrickleGroup.Candidates).candidates.isNotEmpty()) {
            connection.sendMessage(trickleGroup)
        }

        // This check runs even when the group was not sent, so a batch whose group is empty can
        // still end trickling.
        if (candidates.any { it.completed == true }) {
            connection.sendMessage(
                TrickleComplete(data)
            )
        }
    }
}
