package net.evvotec.sip.data.datasource.xmpp.managers.mention.elements

import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * The users a message mentions, each with the place of the mention in the body.
 */
data class MentionExtension(val mentions: List<MentionDto>) : IStyledMessageExtension {

    data class MentionDto(val jid: String, val offset: Int, val length: Int)

    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).apply {
            rightAngleBracket()
            mentions.forEach {
                halfOpenElement(MENTION)
                attribute("jid", it.jid)
                attribute("offset", it.offset)
                attribute("length", it.length)
                closeEmptyElement()
            }
            closeElement(ELEMENT)
        }

    companion object {
        const val ELEMENT = "mentions"
        const val NAMESPACE = "ips:xmpp:mentions:0"
        const val MENTION = "mention"
    }
}
