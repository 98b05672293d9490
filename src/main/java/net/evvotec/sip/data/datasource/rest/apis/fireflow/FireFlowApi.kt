/*
 * Sends call-quality telemetry over a FireFlow connection: a create note and stats event when a
 * call starts, an ending event, app visibility changes, and repeated media stats reports. Each
 * method builds its message with FireFlowMapper and hands it to the connection state, which
 * forwards it to the underlying connection. Media stats reports use a per-call string index kept
 * in the connection state's statsIndexBySipCallId map. The first report for a call creates that
 * index. Later reports are shrunk against the previous report and the strings already sent.
 */
package net.evvotec.sip.data.datasource.rest.apis.fireflow

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi.FireFlowConnectionState
import net.evvotec.sip.data.model.quality.fireflow.FireFlowCodecConfig
import net.evvotec.sip.data.model.quality.fireflow.FireFlowCreateStatsEvent
import net.evvotec.sip.data.model.quality.fireflow.FireFlowCreateStatsExtra
import net.evvotec.sip.data.model.quality.fireflow.FireFlowNote
import net.evvotec.sip.data.model.quality.fireflow.FireFlowSipConfig
import net.evvotec.sip.data.model.quality.fireflow.FireFlowStatsEvent
import net.evvotec.sip.data.model.quality.fireflow.MediaStatsAudio
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowMapper
import net.evvotec.sip.domain.model.application.AppVisibility

class FireFlowApi(
    private val mapper: FireFlowMapper
) : IFireFlowApi {

    /**
     * Sends two messages in order: a note addressing the attendee and the SIP server, then the
     * stats-create event that carries call, codec and SIP settings.
     */
    override fun sendCreateEvent(
        connection: FireFlowConnectionState,
        sipConfig: FireFlowSipConfig,
        codecConfig: FireFlowCodecConfig
    ) {
        with(mapper) {
            // The second recipient is the server name with an "NS." prefix, so a server named
            // "sip1" becomes "NS.sip1".
            val recipients = listOf(
                buildAttendeeDomain(connection.attendeeId),
                "NS.${connection.serverName}"
            )
            connection.sendMessage(
                FireFlowNote(
                    env = userSessionId,
                    items = recipients,
                    session = connection.ciscoGuid
                )
            )
            // Because of listOfNotNull, a null peerId leaves a one-element link holding only the
            // attendee domain.
            val link = listOfNotNull(
                buildAttendeeDomain(connection.attendeeId),
                connection.peerId
            )
            // The opus flags stay null when the codec config has no opus settings, since each uses
            // a safe call on opusConfig.
            val data = FireFlowCreateStatsExtra(
                attendee = FireFlowCreateStatsExtra.StatsAttendee(
                    name = connection.attendeeName,
                    email = connection.attendeeId
                ),
                id = connection.sipCallId,
                start = System.currentTimeMillis(),
                url = connection.userAgent,
                config = FireFlowCreateStatsExtra.Config(codecConfig, sipConfig),
                flags = FireFlowCreateStatsExtra.Flags(
                    sipTransport = sipConfig.sipTransport,
                    srtp = sipConfig.srtp,
                    sipServer = sipConfig.sipServer,
                    stunServer = sipConfig.stunServer,
                    outboundServer = sipConfig.outboundServer,
                    opusPacketTimeMs = codecConfig.opusConfig?.packetTimeMs,
                    opusBitrate = codecConfig.opusConfig?.bitrate,
                    opusSampleRate = codecConfig.opusConfig?.sampleRate,
                    opusPacketLossPercents = codecConfig.opusConfig?.packetLossPercents
                )
            )
            // The extra payload is the data object turned into a Gson tree by the mapper's Gson
            // instance.
            connection.sendMessage(
                FireFlowCreateStatsEvent(
                    env = userSessionId,
                    extra = gson.toJsonTree(data),
                    items = link,
                    session = connection.ciscoGuid
                )
            )
        }
    }

    override fun sendEndingEvent(connection: FireFlowConnectionState) {
        val event = mapper.buildFireFlowEvent(
            type = "ending",
            attendeeId = connection.attendeeId,
            ciscoGuid = connection.ciscoGuid
        )
        connection.sendMessage(event)
    }

    override fun disconnect(connection: FireFlowConnectionState) {
        connection.disconnect()
    }

    override fun sendVisibilityEvent(
        connection: FireFlowConnectionState,
        appVisibility: AppVisibility
    ) {
        // The when expression covers only VISIBLE_HOME and HIDDEN_HOME, so a new AppVisibility
        // value must be mapped here before this compiles.
        val type = when (appVisibility) {
            AppVisibility.VISIBLE_HOME -> "app:foreground"
            AppVisibility.HIDDEN_HOME -> "app:background"
        }
        val event = mapper.buildFireFlowEvent(
            type = type,
            attendeeId = connection.attendeeId,
            ciscoGuid = connection.ciscoGuid
        )
        connection.sendMessage(event)
    }

    override fun sendMediaStats(
        connection: FireFlowConnectionState,
        audio: MediaStatsAudio
    ) {
        // A stats send reconnects only when a URL was set earlier and the connection is neither
        // open nor opening. The message is then queued by the connection until it opens.
        if (connection.hasServerUrl() && !connection.isConnected() && !connection.isConnecting()) {
            connection.reconnect()
        }
        val statsIndex = connection.statsIndexBySipCallId
        // A null index means no report has been sent yet for this call id.
        val userAgentIndex = statsIndex[audio.callId]
        val event = audio.run {
            val jsonObject = previousReport?.asJson(mapper.gson)
            val statsJson = report.asJson(mapper.gson)

            val reportCompressor = mapper.reportCompressor
            // Only the first report of a call is sent in full.
            if (userAgentIndex != null && jsonObject != null) {
                // Deduplication needs both an existing index and a previous report, so a later
                // report with no previousReport is still sent in full.
                reportCompressor.removeDuplicates(statsJson, jsonObject)
            }

            // Flatten nested objects of each report section into the section itself
            for ((_, sectionValue) in statsJson.entrySet()) {
                // Top-level entries that are not JSON objects are left as they are.
                val section = sectionValue as? JsonObject ?: continue
                val iterator = section.entrySet().iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry.value is JsonObject) {
                        for ((key, value) in entry.value.asJsonObject.entrySet()) {
                            // Child fields are lifted into the section, so {"rtp":{"jitter":3}}
                            // inside a section becomes jitter:3 on the section itself. A child key
                            // equal to an existing section key overwrites that value.
                            section.add(key, value)
                        }
                        iterator.remove()
                    }
                }
            }

            // The timestamp comes from the compressor's time provider, not the system clock, and
            // is written as the report's "t" field.
            val timeStamp = reportCompressor.timeProvider.currentTime()

            // Move all strings to the "strings" array to keep them unique.
            // Append found strings to the string index
            if (jsonObject != null && userAgentIndex != null) {
                // The string count is recorded first so that only entries added by replaceStrings
                // are sent. If the index held 3 strings and grows to 5, "strings" carries entries
                // 3 and 4.
                val previousStringCount = userAgentIndex.size
                reportCompressor.replaceStrings(statsJson, userAgentIndex)
                val newStrings = JsonArray()
                for (newStringIndex in previousStringCount until userAgentIndex.size) {
                    val string = userAgentIndex[newStringIndex]
                    // Null entries are kept as JSON null so the array positions stay aligned with
                    // the index.
                    newStrings.add(if (string == null) JsonNull.INSTANCE else JsonPrimitive(string))
                }
                statsJson.add("strings", newStrings)
            }

            // Add the report timestamp
            statsJson.add("t", JsonPrimitive(timeStamp))

            // Unquote the keys of the report.
            val mappedReport = statsJson.toString().replace("\"(\\w+)\":".toRegex(), "$1:")
            val link = listOfNotNull(
                mapper.buildAttendeeDomain(connection.attendeeId),
                connection.peerId
            )
            FireFlowStatsEvent(
                mapper.userSessionId,
                mappedReport,
                link,
                connection.ciscoGuid
            )
        }
        // The index is created only after the event is built, so the first report of a call skips
        // both deduplication and string replacement.
        if (userAgentIndex == null) {
            statsIndex[audio.callId] = arrayListOf()
        }
        connection.sendMessage(event)
    }
}
