/*
 * Builds a get IQ that sends the search_my_groups operation as an attribute of an info element in
 * ips:xmpp:groups:1. The request has no child elements.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.companysms

import org.jivesoftware.smack.packet.IQ

internal class GetCompanySmsGroupsIQ : IQ(ELEMENT, NAMESPACE) {

    init {
        type = Type.get
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.attribute(OPERATION_ATTR, OPERATION_ATTR_VALUE)
        // Closes the start tag after the only attribute, leaving the element empty.
        xml.rightAngleBracket()
        return xml
    }

    companion object {

        private const val NAMESPACE = "ips:xmpp:groups:1"
        private const val ELEMENT = "info"
        private const val OPERATION_ATTR = "operation"
        private const val OPERATION_ATTR_VALUE = "search_my_groups"
    }

}
