package net.evvotec.sip.data.datasource.xmpp.managers

import java.lang.ref.WeakReference
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.IQ

/**
 * Base of the app's per-connection XMPP managers. The connection is held weakly, as Smack's own
 * managers do, so a manager never keeps a closed connection alive.
 */
abstract class XmppManagerBase(connection: XMPPConnection) {

    private val weakConnection = WeakReference(connection)

    fun connection(): XMPPConnection =
        weakConnection.get() ?: throw IllegalStateException("The XMPP connection is gone")

    /**
     * Sends the request and waits for its result, which is returned; an error reply, a timeout or
     * a lost connection throws.
     */
    @Throws(
        SmackException.NoResponseException::class,
        XMPPException.XMPPErrorException::class,
        SmackException.NotConnectedException::class,
        InterruptedException::class
    )
    fun sendRequest(request: IQ): IQ =
        connection().createStanzaCollectorAndSend(request).nextResultOrThrow()

    /**
     * Sends the request and tells whether a result came back; failures give false.
     */
    fun sendIq(request: IQ): Boolean =
        try {
            sendRequest(request)
            true
        } catch (e: SmackException) {
            false
        } catch (e: XMPPException) {
            false
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            false
        }
}
