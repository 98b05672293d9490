/*
 * Sends two media-stats reports for the same call through FireFlowApi. The connection's
 * sendMessage records each message instead of sending it, so the test can read what would go out.
 * The first report is sent whole. The second is compared with the first, only the changed field
 * goes out, and its keys are replaced by indexes into a strings table.
 */
package net.evvotec.sip.data.datasource.rest.apis.fireflow

import com.google.gson.Gson
import net.evvotec.sip.data.model.quality.fireflow.IFireFlowMessage
import net.evvotec.sip.data.model.quality.fireflow.IMediaStatsItem.Report
import net.evvotec.sip.data.model.quality.fireflow.MediaStatsAudio
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowMapper
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowReportCompressor
import net.evvotec.sip.utils.time.ITime
import org.junit.Assert.assertEquals
import org.junit.Test

class FireFlowApiTest {
    @Test
    fun laterReportsOfACallCarryOnlyChangesWithIndexedStrings() {
        val sent = mutableListOf<IFireFlowMessage>()
        // Only sendMessage does anything. The other members return fixed values because the test
        // never connects.
        val connection = object : IFireFlowConnection {
            override fun connect(serverUrl: String) {}
            override fun reconnect() {}
            override fun hasServerUrl() = false
            override fun sendMessage(message: IFireFlowMessage) { sent += message }
            override fun disconnect() {}
            override fun isConnected() = false
            override fun isConnecting() = false
        }
        val state = IFireFlowApi.FireFlowConnectionState(connection, "guid", "call1", "alice", null, "Alice", "sip", "ua")
        val gson = Gson()
        // The compressor's clock always returns 7, which is why both expected payloads end with
        // t:7.
        val api = FireFlowApi(FireFlowMapper(gson, FireFlowReportCompressor(object : ITime { override fun now() = 7L })))
        val first = Report(mapOf("audio" to mapOf("codec" to "opus", "loss" to 1)))
        api.sendMediaStats(state, MediaStatsAudio("call1", null, first))
        // The previous report is passed along with the new one, so only loss (1 to 2) differs and
        // the unchanged codec is left out. "audio" becomes index 0 and "loss" index 1, which gives
        // {0:{1:2}}.
        api.sendMediaStats(state, MediaStatsAudio("call1", first, Report(mapOf("audio" to mapOf("codec" to "opus", "loss" to 2)))))

        // The payload is read from the serialised message's extra field. Its keys are unquoted, so
        // it is compared as text in the compressor's own notation, not as parsed JSON.
        assertEquals(
            listOf("{audio:{codec:\"opus\",loss:1},t:7}", "{0:{1:2},strings:[\"audio\",\"loss\"],t:7}"),
            sent.map { gson.toJsonTree(it).asJsonObject["extra"].asString }
        )
    }
}
