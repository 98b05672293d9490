/*
 * Contract for a message trace: start it, then finish it with an optional error and a restored
 * flag.
 */
package net.evvotec.sip.domain.analytics

interface XmppMessageTrace {

    fun start()

    fun finishWithError(t: Throwable?, restored: Boolean)
}
