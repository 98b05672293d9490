package net.evvotec.sip.domain.analytics

/** Starts and finishes several traces of one message together, in the given order. */
class GroupMessageTrace(private vararg val traces: XmppMessageTrace) : XmppMessageTrace {

    override fun start() = traces.forEach { it.start() }

    override fun finishWithError(t: Throwable?, restored: Boolean) = traces.forEach { it.finishWithError(t, restored) }
}
