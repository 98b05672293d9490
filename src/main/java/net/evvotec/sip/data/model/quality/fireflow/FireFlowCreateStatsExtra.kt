/*
 * Describes a Gson-mapped JSON stats record for one attendee session. It holds identity fields, a
 * start value, a URL, a nested Config with codec and SIP settings, and a Flags block of optional
 * transport and Opus settings. Every property is private, so outside code builds an instance
 * through the constructor and reads it back only through serialization, equality or toString. The
 * JSON keys come from @SerializedName, not from the Kotlin names.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FireFlowCreateStatsExtra(

    @Expose
    @SerializedName("attendee")
    private val attendee: StatsAttendee,

    @Expose
    @SerializedName("id")
    private val id: String,

    @Expose
    @SerializedName("start")
    private val start: Long,

    @Expose
    @SerializedName("url")
    private val url: String,

    @Expose
    @SerializedName("config")
    private val config: Config,

    @Expose
    @SerializedName("flags")
    private val flags: Flags,
) {

    data class StatsAttendee(

        @Expose
        @SerializedName("name")
        private val name: String,

        @Expose
        @SerializedName("email")
        private val email: String,
    )

    /**
     * Every flag is nullable, and with Gson's default settings a null flag is left out of the
     * output rather than written as null. The first five keys match those of FireFlowSipConfig.
     */
    data class Flags(

        @Expose
        @SerializedName("sipTransport")
        private val sipTransport: String?,

        @Expose
        @SerializedName("srtp")
        private val srtp: Boolean?,

        @Expose
        @SerializedName("sipServer")
        private val sipServer: String?,

        @Expose
        @SerializedName("stunServer")
        private val stunServer: String?,

        @Expose
        @SerializedName("outboundServer")
        private val outboundServer: String?,

        @Expose
        @SerializedName("opus_packetTimeMs")
        private val opusPacketTimeMs: Long?,

        @Expose
        @SerializedName("opus_bitrate")
        private val opusBitrate: Long?,

        @Expose
        @SerializedName("opus_sampleRate")
        private val opusSampleRate: Long?,

        @Expose
        @SerializedName("opus_packetLossPercents")
        private val opusPacketLossPercents: Int?,

        )

    /**
     * The JSON key is codecsConfig while the property is codecConfig, so renaming the property
     * leaves the output unchanged.
     */
    data class Config(

        @Expose
        @SerializedName("codecsConfig")
        private val codecConfig: FireFlowCodecConfig,

        @Expose
        @SerializedName("sipConfig")
        private val sipConfig: FireFlowSipConfig,
    )
}
