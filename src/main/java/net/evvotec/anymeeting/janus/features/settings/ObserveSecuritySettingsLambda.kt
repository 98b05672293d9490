/*
 * Sends a security-settings request over the manager's socket connection and returns the reply as
 * a flow of MeetingSecuritySettings, with errors logged through the manager's logger. If building
 * that flow throws, including a missing serializer, the exception becomes an error flow and does
 * not escape invoke.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.message.settings.NodeRequestGetSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.logErrors

internal class ObserveSecuritySettingsLambda(private val manager: SettingsManager) : () -> Flow<MeetingSecuritySettings> {

    override fun invoke(): Flow<MeetingSecuritySettings> {
        // A new request object is built on every invoke, and nothing is kept between calls.
        val request = NodeRequestGetSecuritySettings()
        // any failure while building the request ends up as an error flow
        val flow: Flow<MeetingSecuritySettings> = try {
            val serializer = try {
                JsonParser.json.serializersModule.serializer<MeetingSecuritySettings>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            manager.socketConnection.sendRequest(request, serializer, 10000L)
        } catch (e: Exception) {
            errorFlow(e)
        }
        // Logging is applied after the try, so it covers both the sendRequest result and the
        // errorFlow fallback.
        return flow.logErrors(manager.logger)
    }
}
