package net.evvotec.sip.xmpp

import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration

/** The XMPP connection of test builds; shareExtensionLoginFlag marks a login of the share extension. */
open class QuickstartXMPPConnection(configuration: XMPPTCPConnectionConfiguration?) : XMPPTCPConnection(configuration) {
    var shareExtensionLoginFlag = false
}
