package net.evvotec.sip.utils.network

/** The state of the device's active network. */
interface INetworkUtils {

    fun isNetworkAvailable(): Boolean

    fun isOffline(): Boolean

    /** Connected, but too slow for a call of good quality. */
    fun isNetworkPoor(): Boolean

    /** The kind of the active network for analytics: "WiFi", "Ethernet", "Cellular", "Other" or "None". */
    fun getRadioAccessTechnology(): String
}
