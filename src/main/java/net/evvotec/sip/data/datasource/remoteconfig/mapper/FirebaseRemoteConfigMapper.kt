/*
 * Contract for mapping remote config input to typed settings: the two enum parsers return non-null
 * types, while the Opus profile and log level parsers return nullable results.
 */
package net.evvotec.sip.data.datasource.remoteconfig.mapper

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.daldevo.usip.sdk.utils.log.ULogLevel
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigOpusProfile
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigXmppConnectionType

internal interface FirebaseRemoteConfigMapper {
    fun parseLogsStorageType(value: String): RemoteConfigLogsStorageType
    fun parseOpusProfile(value: String): RemoteConfigOpusProfile?
    fun parseLogLevel(value: FirebaseRemoteConfigValue): ULogLevel?
    fun parseXmppConnectionType(value: String):  RemoteConfigXmppConnectionType
}
