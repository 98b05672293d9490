package net.evvotec.sip.data.datasource.xmpp.managers.mute.elements

/**
 * A mute or unmute command for the chats named by jid children, in the shape MuteChatsIQProvider
 * reads. Sent as a set request; a parsed one (isRequest false) keeps the type it came with.
 */
abstract class MuteChatsBaseIQ(
    val jids: Collection<String>,
    private val command: String,
    isRequest: Boolean
) : MuteElement(ELEMENT) {

    init {
        if (isRequest) {
            type = Type.set
        }
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.rightAngleBracket()
        xml.element("command", command)
        jids.forEach { xml.element("jid", it) }
        return xml
    }

    companion object {
        const val ELEMENT = "mute"
    }
}
