/*
 * Builds a get IQ asking for the properties of one group. The request is an info element in
 * ips:xmpp:groups:1 carrying operation get_properties and the group's jid in the company_group
 * attribute.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.IQ

internal class GetCompanySmsGroupIQ(private val groupJId: String) : IQ(ELEMENT, NAMESPACE) {

    init {
        type = Type.get
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        // Attributes must be added before rightAngleBracket closes the start tag.
        xml.attribute("operation", OPERATION_ATTR_VALUE)
        xml.attribute(ATTR_COMPANY_GROUP, groupJId)
        xml.rightAngleBracket()
        return xml
    }

    companion object {

        private const val NAMESPACE = "ips:xmpp:groups:1"
        private const val ELEMENT = "info"
        private const val OPERATION_ATTR_VALUE = "get_properties"
        private const val ATTR_COMPANY_GROUP = "company_group"
        private const val ATTR_OPERATION = "operation"
    }

}
