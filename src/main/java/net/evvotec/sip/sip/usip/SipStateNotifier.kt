/*
 * Callers enqueue sessions, then notifyListener maps each pending session through
 * SipSessionMapper. A single call goes to onCallChanged and several go to onCallsChanged as one
 * list.
 */
package net.evvotec.sip.sip.usip

import net.evvotec.sip.domain.model.sip.SipSessionMapper
import net.evvotec.sip.sip.Call
import net.evvotec.sip.sip.ISipEventsListener
import net.evvotec.sip.sip.Session
import net.evvotec.sip.sip.SipEventsListenerHolder

/**
 * Notifies [ISipEventsListener] about changes in a call or calls.
 * Pending sessions are collected and sent as one event after mapping them to calls.
 */
class SipStateNotifier(
    internal val listenerHolder: SipEventsListenerHolder,
    private val sessionMapper: SipSessionMapper,
) {

    private val pendingSessions = ArrayList<Session>()

    fun enqueue(session: Session) {
        with(pendingSessions) {
            // Duplicates, judged by Session equality, are skipped, so a session changed twice
            // before notification keeps its first position.
            if (!contains(session)) {
                add(session)
            }
        }
    }

    fun enqueueAndNotify(session: Session) {
        enqueue(session)
        notifyListener()
    }

    fun notifyListener() {
        // An empty queue sends nothing. In both branches the queue is cleared before the listener
        // is called, so a session enqueued during that callback waits for the next notifyListener.
        if (pendingSessions.isNotEmpty()) {
            if (pendingSessions.size == 1) {
                val call = sessionMapper.mapToCall(pendingSessions[0])
                pendingSessions.clear()
                listenerHolder.onCallChanged(call)
            } else {
                val calls = arrayListOf<Call>()
                pendingSessions.forEach { session ->
                    calls.add(sessionMapper.mapToCall(session))
                }
                pendingSessions.clear()
                listenerHolder.onCallsChanged(calls)
            }
        }
    }
}
