package net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.DomainBareJid

/** Asks the upload service for a slot for the file (XEP-0363 request, with the recipient of the file). */
class SlotRequestIQ(
    uploadService: DomainBareJid,
    private val filename: String,
    private val fileSize: Long,
    private val recipientJid: String?,
    private val slotFlag: Boolean
) : IQ(ELEMENT, NAMESPACE) {
    init {
        type = Type.get
        to = uploadService
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder) = xml.apply {
        attribute("filename", filename)
        attribute("size", fileSize.toString())
        optAttribute("recipient", recipientJid)
        attribute("slot_flag", slotFlag.toString())
        setEmptyElement()
    }

    companion object {
        const val ELEMENT = "request"
        const val NAMESPACE = "urn:xmpp:http:upload:0"
    }
}
