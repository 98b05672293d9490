package net.evvotec.sip.data.datasource.xmpp.managers.format.providers

import net.evvotec.delta.data.DeltaOpDto
import net.evvotec.sip.data.datasource.xmpp.managers.format.elements.DeltaFormatExtension
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

/** Reads a format element: each i child becomes an insert with its attributes. */
class DeltaFormatExtensionProvider : ExtensionElementProvider<DeltaFormatExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): DeltaFormatExtension {
        val ops = mutableListOf<DeltaOpDto>()
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.Event.START_ELEMENT && parser.name == "i") {
                val attributes = (0 until parser.attributeCount).associate { parser.getAttributeName(it) to parser.getAttributeValue(it) }
                ops.add(DeltaOpDto.Insert(parser.nextText(), attributes))
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                return DeltaFormatExtension(ops)
            }
        }
    }
}
