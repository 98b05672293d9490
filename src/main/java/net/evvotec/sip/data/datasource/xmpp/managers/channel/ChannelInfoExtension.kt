package net.evvotec.sip.data.datasource.xmpp.managers.channel

import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/**
 * The info element of the channel namespace inside a message: the channel's name and description.
 */
data class ChannelInfoExtension(val name: String?, val description: String?) : ExtensionElement {

    override fun getNamespace() = ChannelInfoIQResult.NAMESPACE

    override fun getElementName() = ChannelInfoIQResult.ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence =
        XmlStringBuilder(this, xmlEnvironment).apply {
            optAttribute("name", name)
            optAttribute("description", description)
            closeEmptyElement()
        }
}
