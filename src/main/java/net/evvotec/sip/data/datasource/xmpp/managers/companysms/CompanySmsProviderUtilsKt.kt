/*
 * Reads one company_group element for the three providers and needs the parser to sit on its start
 * tag. The id, name and company_number attributes are read first. The children are then walked,
 * collecting each member's text, until the group's end tag is reached.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.xml.XmlPullParser

internal fun parseCompanySmsGroup(parser: XmlPullParser, groupTagDepth: Int): CompanySmsGroupData? {
    var groupId = parser.getAttributeValue("", "id")
    var groupName = parser.getAttributeValue("", "name")
    var groupPhone = parser.getAttributeValue("", "company_number")
    val memberJids = mutableListOf<String>()

    // If the parser drops below the group's depth without meeting the company_group end tag, the
    // loop exits and the function returns null.
    while (parser.depth >= groupTagDepth) {
        when (parser.next()) {
            XmlPullParser.Event.START_ELEMENT -> {
                when (parser.name) {
                    "member" -> {
                        val elementDepth = parser.depth
                        val text = if (parser.depth < elementDepth) {
                            ""
                        } else {
                            // Only the event right after the member start tag is read, so an empty
                            // member tag adds an empty string, which is dropped later.
                            if (parser.next() == XmlPullParser.Event.TEXT_CHARACTERS) parser.text else ""
                        }
                        memberJids.add(text)
                    }
                }
            }

            XmlPullParser.Event.END_ELEMENT -> {
                if (parser.name == "company_group") {
                    // A missing id attribute makes !! throw. Blank members are removed and an
                    // empty list becomes null, so members a, blank, b give [a, b].
                    return CompanySmsGroupData(
                        groupId!!,
                        groupName,
                        groupPhone,
                        memberJids.filter { it.isNotBlank() }.ifEmpty { null }
                    )
                }
            }

            else -> Unit
        }
    }

    return null
}
