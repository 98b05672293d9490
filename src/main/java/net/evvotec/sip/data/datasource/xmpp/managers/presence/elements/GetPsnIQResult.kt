/*
 * A result-type IQ in the ips:xmpp:psn namespace whose psn_result child carries one note element.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.presence.elements

import org.jivesoftware.smack.packet.IQ

class GetPsnIQResult(val note: String) : IQ(ELEMENT, "ips:xmpp:psn") {

    companion object {
        const val ELEMENT = "psn_result"
    }

    init {
        type = Type.result
    }

    /**
     * Unlike the sibling IQs, this override takes and returns a nullable builder. When given null
     * it writes nothing and returns null.
     */
    override fun getIQChildElementBuilder(builder: IQChildElementXmlStringBuilder?): IQChildElementXmlStringBuilder? {
        builder?.apply {
            rightAngleBracket()
            element("note", note)
        }
        return builder
    }
}
