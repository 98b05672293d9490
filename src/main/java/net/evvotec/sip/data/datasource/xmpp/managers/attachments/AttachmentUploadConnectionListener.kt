package net.evvotec.sip.data.datasource.xmpp.managers.attachments

import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.XMPPConnection

/** Looks for the upload service once the connection is authenticated; a failed lookup leaves uploads unavailable. */
class AttachmentUploadConnectionListener(private val manager: AttachmentUploadSlotManager) : ConnectionListener {
    override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
        try {
            manager.discoverUploadService()
        } catch (e: Exception) {
            if (e is InterruptedException) Thread.currentThread().interrupt()
        }
    }
}
