/*
 * Builds a "trickle" request from a list of candidates. The list is filtered and rewritten before
 * it is wrapped in a Candidates payload that encodes itself as JSON.
 */
package net.evvotec.anymeeting.janus.data.model.janus.message.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import net.evvotec.anymeeting.janus.data.model.janus.Candidate
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.JsonMessageData
import net.evvotec.anymeeting.janus.data.model.janus.PluginData

internal class TrickleGroup(candidates: List<Candidate>, pluginData: PluginData?) :
    JanusSocketRequest<TrickleGroup.Candidates>(
        "trickle",
        pluginData,
        TrickleGroup.Candidates(
            candidates.mapNotNull {
                /**
                 * Drops completed entries and entries with no sdp, so an empty or all-completed
                 * input gives an empty list; completion has its own TrickleComplete request.
                 */
                if (it.completed == true || it.sdp == null) return@mapNotNull null
                /**
                 * Removes every case-sensitive "candidate:" from sdp, so "candidate:1 1 udp"
                 * becomes "1 1 udp"; completed, never true at this point, is passed on unchanged.
                 */
                Candidate(
                    it.sdp.replace("candidate:", "", false),
                    it.sdpMid,
                    it.sdpMLineIndex,
                    it.completed
                )
            }
        )
    ) {

    @Serializable
    internal class Candidates(
        val candidates: List<Candidate>
    ) : JsonMessageData() {

        override fun toJson(): String = Json.encodeToString(Candidates.serializer(), this)
    }
}
