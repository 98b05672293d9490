package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.ExtensionElementProvider
import org.jivesoftware.smack.xml.XmlPullParser

/**
 * Turns an "added" notification into the group; absent name and phone become empty, as in the
 * list reply.
 */
internal class AddedCompanySmsGroupExtensionProvider : ExtensionElementProvider<CompanySmsGroupExtension>() {

    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): CompanySmsGroupExtension? {
        var group: CompanySmsGroupData? = null
        while (parser.depth >= initialDepth) {
            when (parser.next()) {
                XmlPullParser.Event.START_ELEMENT ->
                    if (parser.name == "company_group") group = parseCompanySmsGroup(parser, parser.depth)
                XmlPullParser.Event.END_ELEMENT ->
                    if (parser.name == CompanySmsGroupExtension.ELEMENT) {
                        return group?.let {
                            CompanySmsGroupExtension(it.id, it.name.orEmpty(), it.phone.orEmpty(), it.memberJids.orEmpty())
                        }
                    }
                else -> Unit
            }
        }
        return null
    }
}
