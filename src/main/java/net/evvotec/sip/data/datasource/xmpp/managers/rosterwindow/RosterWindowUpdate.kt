package net.evvotec.sip.data.datasource.xmpp.managers.rosterwindow

import rx.functions.Action0

/** kind 0 adds jid to the roster window, any other kind removes it; the window is then sent when changed. */
class RosterWindowUpdate(
    private val holder: RosterWindowHolder,
    private val jid: String,
    private val kind: Int
) : Action0 {
    override fun call() {
        holder.update(jid, kind == 0)
    }
}
