package net.evvotec.sip.data.datasource.xmpp.managers.format.elements

import net.evvotec.delta.data.DeltaOpDto
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.XmlStringBuilder

/** The rich-text format of a message: a delta whose inserts are written as i elements. */
class DeltaFormatExtension(val ops: List<DeltaOpDto>) : IStyledMessageExtension {
    override fun getNamespace() = NAMESPACE

    override fun getElementName() = ELEMENT

    override fun toXML(xmlEnvironment: XmlEnvironment?): CharSequence = XmlStringBuilder(this, xmlEnvironment).apply {
        attribute("type", "delta")
        rightAngleBracket()
        ops.filterIsInstance<DeltaOpDto.Insert>().forEach { op ->
            halfOpenElement("i")
            op.attributes.forEach { (name, value) -> optAttribute(name, value) }
            rightAngleBracket()
            escape(op.text)
            closeElement("i")
        }
        closeElement(ELEMENT)
    }

    companion object {
        const val ELEMENT = "format"
        const val NAMESPACE = "ips:xmpp:format:0"
    }
}
