/*
 * Holds one snapshot of device health (battery, bandwidth, signal strength, network type and
 * class, CPU load) as fields that Gson writes under the keys given in each SerializedName.
 */
package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is private, so other code can only set values through the constructor and see
 * them in the serialized JSON; each metric defaults to null, and type defaults to "Device".
 */
data class DeviceStatus(
    @SerializedName("BatteryIsLow")
    @Expose
    private val batteryIsLow: Boolean? = null,

    @SerializedName("BatteryLevel")
    @Expose
    private val batteryLevel: Int? = null,

    @SerializedName("BandwidthDownlink")
    @Expose
    private val downlink: Long? = null,

    @SerializedName("BandwidthUplink")
    @Expose
    private val uplink: Long? = null,

    @SerializedName("SignalStrength")
    @Expose
    private val signalStrength: Int? = null,

    @SerializedName("NetworkType")
    @Expose
    private val networkType: String? = null,

    @SerializedName("NetworkClass")
    @Expose
    private val networkClass: String? = null,

    @SerializedName("CpuLoad")
    @Expose
    private val cpuUsage: Int? = null,

    @Suppress("unused")
    @SerializedName("type")
    @Expose
    private val type: String = "Device",
)
