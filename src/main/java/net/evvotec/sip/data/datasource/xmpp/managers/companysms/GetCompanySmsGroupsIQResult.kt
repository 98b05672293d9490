/*
 * Holds the list of groups as a result-type IQ and serialises it in the same shape the provider
 * reads. Each group is written as a company_group tag with id, name and company_number attributes
 * and one member child per jid.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import org.jivesoftware.smack.packet.IQ

internal class GetCompanySmsGroupsIQResult(
    val groups: Collection<CompanySmsGroupEntity.Group>
) : IQ(ELEMENT, NAMESPACE) {

    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // The start tag is closed first so the group elements become its children.
        xml.rightAngleBracket()
        groups.forEach {
            xml.halfOpenElement("company_group")
            // The group's jid is written as the id attribute, matching the attribute
            // parseCompanySmsGroup reads back as id.
            xml.attribute("id", it.jid)
            xml.attribute("name", it.name)
            xml.attribute("company_number", it.phone)
            xml.rightAngleBracket()
            // Members are written in list order. An empty list leaves the group tag with no
            // children.
            it.memberJids.forEach { jid -> xml.optElement("member", jid) }
            xml.closeElement("company_group")
        }
        return xml
    }

    companion object {

        const val NAMESPACE = "ips:xmpp:groups:1"
        const val ELEMENT = "company_groups"
    }
}
