/*
 * Result IQ listing the muted chats, written as a muted_chats element with one jid child per
 * entry.
 */
package net.evvotec.sip.data.datasource.xmpp.managers.mute.elements

/**
 * The muted chats, one jid child each.
 */
class GetMutedChatsIQResult(val jids: List<String>) : MuteElement(ELEMENT) {

    init {
        type = Type.result
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        // An empty list still writes the element open and closed, with no children.
        jids.forEach { xml.element("jid", it) }
        return xml
    }

    companion object {
        const val ELEMENT = "muted_chats"
    }
}
