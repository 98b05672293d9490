package net.evvotec.sip.data.datasource.xmpp.managers.mute.elements

/**
 * Asks for the muted chats; the reply is a muted_chats element read by GetMutedChatsIQProvider.
 */
class GetMutedChatsIQ : MuteElement(GetMutedChatsIQResult.ELEMENT) {

    init {
        type = Type.get
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.setEmptyElement()
        return xml
    }
}
