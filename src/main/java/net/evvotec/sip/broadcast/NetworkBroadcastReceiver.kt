package net.evvotec.sip.broadcast

import android.content.Context
import android.content.Intent
import net.evvotec.sip.utils.network.INetworkUtils

/**
 * On each connectivity broadcast, reads the active network again and reports whether any network
 * is connected and whether that network is Wi-Fi.
 */
abstract class NetworkBroadcastReceiver(private val networkUtils: INetworkUtils) : BaseBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val isConnected = networkUtils.isNetworkAvailable()
        onConnectionChanged(isConnected, isConnected && networkUtils.getRadioAccessTechnology() == "WiFi")
    }

    abstract fun onConnectionChanged(firstValue: Boolean, secondValue: Boolean)
}
