/*
 * Parses channel replies and the channel info extension through one shared reader. readChannel
 * collects the element's attributes and the text of its member children, then stops at the
 * element's end tag. Each provider picks the attributes it needs. The IQ providers return their
 * type's EMPTY when guid is missing instead of failing.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.channel

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Reads the attributes of the current element and the text of its member children, up to its end
 * tag.
 */
internal fun XmlPullParser.readChannel(initialDepth: Int): Pair<Map<String, String>, List<String>> {
    // Attributes are read while the parser is still on the start tag, before next() moves it off.
    // If an attribute name repeats, associate keeps the last value.
    val attributes = (0 until attributeCount).associate { getAttributeName(it) to getAttributeValue(it) }
    val members = mutableListOf<String>()
    while (depth >= initialDepth) {
        val event = next()
        // Children other than member are passed over by the loop, and only member text is
        // collected.
        if (event == XmlPullParser.Event.START_ELEMENT && name == "member") {
            members += nextText()
        } else if (event == XmlPullParser.Event.END_ELEMENT && depth == initialDepth) {
            // The loop stops at the element's own end tag, so nested end tags at greater depth do
            // not stop it.
            break
        }
    }
    return attributes to members
}

/** A reply without a guid is EMPTY. */
class ChannelInfoIQProvider : IQProvider<ChannelInfoIQResult>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ChannelInfoIQResult {
        val (attributes, members) = parser.readChannel(initialDepth)
        // A reply with name but no guid gives ChannelInfoIQResult.EMPTY. Missing name, description
        // or privacy attributes become empty strings.
        val guid = attributes["guid"] ?: return ChannelInfoIQResult.EMPTY
        return ChannelInfoIQResult(
            guid,
            attributes["name"].orEmpty(),
            attributes["description"].orEmpty(),
            attributes["privacy"].orEmpty(),
            members
        )
    }
}

class ChannelLeaveIQProvider : IQProvider<ChannelLeaveIQResult>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ChannelLeaveIQResult {
        // Only guid is used here; any member texts that were read are discarded.
        val guid = parser.readChannel(initialDepth).first["guid"] ?: return ChannelLeaveIQResult.EMPTY
        return ChannelLeaveIQResult(guid)
    }
}

class ChannelModifyIQProvider : IQProvider<ChannelModifyIQResult>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ChannelModifyIQResult {
        val attributes = parser.readChannel(initialDepth).first
        val guid = attributes["guid"] ?: return ChannelModifyIQResult.EMPTY
        return ChannelModifyIQResult(guid, attributes["name"].orEmpty(), attributes["description"].orEmpty())
    }
}

/** The channel info a message carries when a channel's name or description changes. */
class ChannelInfoExtensionProvider : ExtensionElementProvider<ChannelInfoExtension>() {
    override fun parse(parser: XmlPullParser, initialDepth: Int, xmlEnvironment: XmlEnvironment?): ChannelInfoExtension {
        val attributes = parser.readChannel(initialDepth).first
        // No guid is required here. Name and description stay null when absent, unlike the IQ
        // results, which default them to empty strings.
        return ChannelInfoExtension(attributes["name"], attributes["description"])
    }
}
