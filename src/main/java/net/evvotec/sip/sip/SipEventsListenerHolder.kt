/*
 * Is itself an ISipEventsListener, adding a way to set a delegate.
 */
package net.evvotec.sip.sip

interface SipEventsListenerHolder : ISipEventsListener {
    fun setListener(listener: ISipEventsListener?)
}
