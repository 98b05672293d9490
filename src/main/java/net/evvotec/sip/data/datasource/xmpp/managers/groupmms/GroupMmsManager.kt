package net.evvotec.sip.data.datasource.xmpp.managers.groupmms

import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerBase
import net.evvotec.sip.data.datasource.xmpp.managers.XmppManagerFactory
import org.jivesoftware.smack.XMPPConnection

/** Group MMS requests of one connection; answers come back as channel info. */
class GroupMmsManager private constructor(connection: XMPPConnection) : XmppManagerBase(connection) {
    companion object {
        @JvmStatic
        val factory = object : XmppManagerFactory<GroupMmsManager>() {
            override fun create(connection: XMPPConnection) = GroupMmsManager(connection)
        }
    }
}
