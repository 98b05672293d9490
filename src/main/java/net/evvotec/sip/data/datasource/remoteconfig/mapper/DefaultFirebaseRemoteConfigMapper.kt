/*
 * Converts raw Firebase Remote Config values into typed settings. Enum settings are matched by
 * constant name after upper-casing the input, and fall back to a fixed default when nothing
 * matches. The Opus profile is decoded from JSON with Gson and checked by validate. The log level
 * is read only when its value does not come from the static source. In the profile and log-level
 * paths, any Throwable is logged as a warning and turned into null instead of propagating.
 */
package net.evvotec.sip.data.datasource.remoteconfig.mapper

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daldevo.usip.sdk.utils.log.ULogLevel
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigLogsStorageType
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigOpusProfile
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfigXmppConnectionType
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

internal class DefaultFirebaseRemoteConfigMapper(private val gson: Gson) : FirebaseRemoteConfigMapper {
    private val logger by lazyLogger(
        AppSoftwareLevel.DataSource.FirebaseRemoteConfig,
        AppFeature.Common
    )

    /**
     * Unmatched input yields NONE rather than an error. Matching succeeds only for constants whose
     * names are upper case, so input such as "file" can match only a constant named FILE.
     */
    override fun parseLogsStorageType(value: String): RemoteConfigLogsStorageType {
        return RemoteConfigLogsStorageType.values().firstOrNull {
            it.name == value.uppercase()
        } ?: RemoteConfigLogsStorageType.NONE
    }

    override fun parseOpusProfile(value: String): RemoteConfigOpusProfile? {
        return try {
            val item: RemoteConfigOpusProfile =
                gson.fromJson<RemoteConfigOpusProfile>(
                    value,
                    object : TypeToken<RemoteConfigOpusProfile>() {}.type
                )
            // validate throws IllegalArgumentException when any field is out of range. The catch
            // below turns that into null, so callers never receive a partly valid profile.
            item.validate()
            item
        } catch (ex: Throwable) {
            logger.warningWithMessage(ex, "parse opus params failed, return null config", null)
            null
        }
    }

    override fun parseLogLevel(value: FirebaseRemoteConfigValue): ULogLevel? {
        return try {
            val levelInt = value.asLong().toInt()
            // The static source means Firebase had neither a remote nor a default value for the
            // key. Returning null here lets callers keep their own default instead of receiving
            // the static value.
            if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) null
            else {
                // Only 0 through 5 pass. For example, 7 fails this check, is logged with its
                // string form, and gives null.
                require(levelInt in 0..5)
                ULogLevel.fromValue(levelInt)
            }
        } catch (e: Throwable) {
            logger.warningWithMessage(e, "wrong min log level = ${value.asString()}", null)
            null
        }
    }

    /**
     * Unmatched input yields LOCAL, so callers always get a connection type.
     */
    override fun parseXmppConnectionType(value: String): RemoteConfigXmppConnectionType {
        return RemoteConfigXmppConnectionType.values().firstOrNull { it.name == value.uppercase() }
            ?: RemoteConfigXmppConnectionType.LOCAL
    }
}

/**
 * Each require throws IllegalArgumentException on failure. A bitRate of 0 is accepted as its own
 * case, while any other bitRate must lie between 6000 and 510000: 5000 fails and 6000 passes.
 * packetTimeMs must be exactly 10 or 20.
 */
internal fun RemoteConfigOpusProfile.validate() {
    require(packetTimeMs in listOf(10L, 20L))
    require((bitRate == 0L) || (bitRate in (6_000L..510_000L)))
    require(sampleRate in listOf(8_000L, 12_000L, 16_000L, 24_000L, 48_000L))
    require(packetLossPercents in (0..100))
}
