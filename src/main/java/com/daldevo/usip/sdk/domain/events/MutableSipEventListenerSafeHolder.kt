/*
 * Extends the holder with calls that set or clear its listener.
 */
package com.daldevo.usip.sdk.domain.events

interface MutableSipEventListenerSafeHolder : SipEventListenerSafeHolder {
    fun setListener(listener: SipEventListener)
    fun clear()
}
