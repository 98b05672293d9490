/*
 * Holds codec settings that Gson fills from JSON: optional Opus parameters plus two ordered lists
 * of codec names, one for Wi-Fi and one for cellular.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FireFlowCodecConfig {

    @SerializedName(value = "opusConfig")
    @Expose
    var opusConfig: Codec? = null

    /**
     * The class has a no-argument constructor, so Gson keeps this empty-list default when the JSON
     * has no orderWifi key.
     */
    @SerializedName(value = "orderWifi")
    @Expose
    var codecsWifi: Collection<String> = emptyList()

    @SerializedName(value = "orderCellular")
    @Expose
    var codecsCellular: Collection<String> = emptyList()

    /**
     * Only bitrate, sampleRate, packetLossPercents and packetTimeMs are public; description,
     * complexity, channelCount and useConstantBitRate are private, so code can set them only
     * through the constructor and reads them back only through the data class's generated members.
     */
    @Suppress("unused")
    data class Codec(
        @Expose
        @SerializedName("description")
        private val description: String? = null,

        @Expose
        @SerializedName("bitrate")
        val bitrate: Long?,

        @Expose
        @SerializedName("sampleRate")
        val sampleRate: Long?,

        @Expose
        @SerializedName("complexity")
        private val complexity: Int?,

        @Expose
        @SerializedName("channelCount")
        private val channelCount: Int?,

        @Expose
        @SerializedName("packetLossPercents")
        val packetLossPercents: Int?,

        @Expose
        @SerializedName("packetTimeMs")
        val packetTimeMs: Long?,

        @Expose
        @SerializedName("useConstantBitRate")
        private val useConstantBitRate: Boolean?
    )
}
