/*
 * Reads Firebase Remote Config values through a lazily created client and Gson instance. Integer
 * lookups fall back to a default, Boolean lookups consult the overrides map first, and annotation
 * colours are parsed from a JSON string.
 */
package net.evvotec.anymeeting.meeting.data.model

import android.graphics.Color
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType
import net.evvotec.logger.LoggerFactory

/**
 * Firebase remote config.
 */

object RemoteConfig {

    private val logger = LoggerFactory.createLogger("RemoteConfig")

    private val overrides = mutableMapOf<String, Boolean>()

    private val remoteConfig by lazy {
        Firebase.remoteConfig
    }

    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    /**
     * Remote Config gives 0 for an unset key, so 0 falls back to defaultValue; for example, an
     * unset fpsH264 with a default of 30 gives 30. toInt truncates longs beyond Int range.
     */
    fun getIntWithDefault(key: String, defaultValue: Int) =
        remoteConfig.getLong(key).toInt().takeIf { it != 0 } ?: defaultValue

    fun getBoolean(key: String): Boolean {
        return overrides[key] ?: remoteConfig.getBoolean(key)
    }

    fun getAnnotationColors(): List<Int> {
        // An empty remote string means the key is unset, so the built-in six-colour JSON is parsed
        // instead, and parseColor turns each hex string into a colour int.
        val json = remoteConfig.getString("annotationConfig")
            .ifEmpty { "{\"colors\":[\"#FA373B\", \"#FFD22E\", \"#74B800\", \"#00A4FF\", \"#807DD8\", \"#000000\"]}" }
        return gson.fromJson(json, AnnotationConfig::class.java).colors
            .map { Color.parseColor(it) }
    }

    fun getFpsForCodec(videoCodec: VideoCodecType): Int {
        var fps = 30
        when (videoCodec) {
            VideoCodecType.H264 -> {
                fps = getIntWithDefault("fpsH264", fps)
            }

            VideoCodecType.VP8 -> {
                fps = getIntWithDefault("fpsVP8", fps)
            }

            else -> {}
        }
        return fps
    }

    /** The remote value of [key]; an unset key gives an empty string. */
    fun getString(key: String): String = remoteConfig.getString(key)
}
