/*
 * Maps a Smack stanza to the AppFeature.Xmpp tag used when it is logged. IQs are split by the
 * namespace of their child element, Message and Presence each get one tag, and any other stanza
 * type gets no tag.
 */
package net.evvotec.sip.data.datasource.xmpp

import net.evvotec.sipdata.utils.log.AppFeature

import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza

object XmppLogFeatureProvider {

    @JvmStatic
    fun getXmppFeature(stanza: Stanza): AppFeature.Xmpp? {
        // Matching uses exact string equality. A namespace that differs only in its version
        // number, an unlisted namespace such as "ips:xmpp:editing:2" (which XmppConnectionFactory
        // does register), or a null namespace all fall through to the generic AppFeature.Xmpp.IQ
        // tag.
        val xmppFeature = when (stanza) {
            is IQ -> {
                when (stanza.childElementNamespace) {
                    "ips:xmpp:psn" ->
                        AppFeature.Xmpp.IQ.Psn

                    "ips:xmpp:pss" ->
                        AppFeature.Xmpp.IQ.Pss

                    "ips:xmpp:rw" ->
                        AppFeature.Xmpp.IQ.Roster

                    "ips:xmpp:recent:3" ->
                        AppFeature.Xmpp.IQ.Recent

                    "ips:xmpp:mam:2" ->
                        AppFeature.Xmpp.IQ.Mam

                    "ips:xmpp:last" ->
                        AppFeature.Xmpp.IQ.LastActivity

                    "ips:xmpp:mute" ->
                        AppFeature.Xmpp.IQ.Mute

                    "ips:xmpp:groups:1" ->
                        AppFeature.Xmpp.IQ.CompanySms

                    "ips:xmpp:reactions:1" ->
                        AppFeature.Xmpp.IQ.Reactions

                    "ips:xmpp:channel:1" ->
                        AppFeature.Xmpp.IQ.Channel

                    "ips:xmpp:federation:3" ->
                        AppFeature.Xmpp.IQ.Federations

                    "urn:xmpp:ping" ->
                        AppFeature.Xmpp.IQ.Ping

                    else ->
                        AppFeature.Xmpp.IQ
                }
            }

            is Message -> AppFeature.Xmpp.Message
            is Presence -> AppFeature.Xmpp.Presence
            else -> null
        }

        return xmppFeature
    }
}
