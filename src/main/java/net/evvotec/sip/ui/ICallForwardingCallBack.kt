/*
 * A callback that reports whether call forwarding is now enabled.
 */
package net.evvotec.sip.ui

interface ICallForwardingCallBack {
    fun onCallForwardingChanged(cfEnabled: Boolean)
}
