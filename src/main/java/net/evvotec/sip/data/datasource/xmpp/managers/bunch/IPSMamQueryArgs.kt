package net.evvotec.sip.data.datasource.xmpp.managers.bunch

import org.jxmpp.jid.Jid

/** One archive page request: at most max messages, before or after a message uid, optionally with one peer only. */
class IPSMamQueryArgs(builder: Builder) {
    val max = builder.max
    val index = builder.index
    val before = builder.before
    val after = builder.after
    val with = builder.with
    val searchText = builder.searchText

    class Builder {
        var max: Int = 0
        var index: Int? = null
        /** Empty asks for the newest page. */
        var before: String? = null
        var after: String? = null
        var with: Jid? = null
        /** Only messages whose text matches, when set. */
        var searchText: String? = null

        fun withWith(jid: Jid) = apply { with = jid }
    }
}
