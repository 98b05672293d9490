/*
 * Registers a default-network callback on resume and removes it on pause, passing each onAvailable
 * to the listener. The registered flag keeps a repeated onResume from registering twice and a
 * repeated onPause from unregistering a callback that is not registered.
 */
package net.evvotec.anymeeting.common.ui.livedata

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Tells [listener] when a network becomes available, between [onResume] and [onPause].
 */
class NetworkChangeObserver(context: Context, private val listener: Listener) {

    interface Listener {
        fun onNetworkAvailable()
    }

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listener.onNetworkAvailable()
        }
    }

    fun onResume() {
        if (!registered) {
            connectivityManager?.registerDefaultNetworkCallback(callback)
            // Stays false when the connectivity service is missing, so onPause then skips
            // unregistering.
            registered = connectivityManager != null
        }
    }

    fun onPause() {
        if (registered) {
            connectivityManager?.unregisterNetworkCallback(callback)
            registered = false
        }
    }
}
