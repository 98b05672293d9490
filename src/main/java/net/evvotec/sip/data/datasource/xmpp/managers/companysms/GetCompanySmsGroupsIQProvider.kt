/*
 * Turns a company_groups element into a GetCompanySmsGroupsIQResult. Each company_group child is
 * read by parseCompanySmsGroup and mapped to a CompanySmsGroupEntity.Group, and the groups are
 * collected in document order. The result is returned at the company_groups end tag. A null
 * parser, or leaving the start depth before that tag, gives null.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IQProvider
import org.jivesoftware.smack.xml.XmlPullParser

internal class GetCompanySmsGroupsIQProvider : IQProvider<GetCompanySmsGroupsIQResult>() {

    override fun parse(
        parser: XmlPullParser?,
        initialDepth: Int,
        xmlEnvironment: XmlEnvironment?
    ): GetCompanySmsGroupsIQResult? {
        val groups = mutableListOf<CompanySmsGroupEntity.Group>()
        while (parser != null && parser.depth >= initialDepth) {
            when (parser.next()) {
                XmlPullParser.Event.START_ELEMENT -> {
                    when (parser.name) {
                        "company_group" -> parseCompanySmsGroup(parser, parser.depth)
                            ?.let {
                                // A missing name or phone becomes an empty string and missing
                                // members an empty list. For example, a group without
                                // company_number gets phone "". The last list is always empty.
                                groups.add(
                                    CompanySmsGroupEntity.Group(
                                        it.id,
                                        it.name.orEmpty(),
                                        it.phone.orEmpty(), it.memberJids.orEmpty(), emptyList()
                                    )
                                )
                            }
                    }
                }

                XmlPullParser.Event.END_ELEMENT -> {
                    if (parser.name == "company_groups") {
                        // A company_groups element with no children gives a result with an empty
                        // list, not null.
                        return GetCompanySmsGroupsIQResult(groups)
                    }
                }

                else -> Unit
            }
        }

        return null
    }
}
