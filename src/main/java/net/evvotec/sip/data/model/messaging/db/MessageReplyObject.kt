/*
 * Snapshot of a replied-to message: id, author uid, subtype, time, sender, body, optional
 * attachment and version, with a masked form for logging.
 */
package net.evvotec.sip.data.model.messaging.db

import net.evvotec.sipdata.utils.log.ILogger

data class MessageReplyObject(
    val id: String,
    val uid: String,
    val subType: MessageDbSubType,
    val time: Long,
    val from: String,
    val body: String,
    val attachment: MessageAttachmentObject?,
    val version: Int,
) : ILogger.IHiddenLog {

    /**
     * Hides the body and also leaves out time and version, which only toString prints; the
     * attachment still appears in full through its own toString.
     */
    override fun toHiddenLogString(): String {
        return "MessageReplyObject(" +
            "id=$id, " +
            "uid=$uid, " +
            "subType=$subType, " +
            "from=$from, " +
            "body=[hidden], " +
            "attachmentObject=$attachment" +
            ")"
    }

    override fun toString(): String {
        return "MessageReplyObject(" +
            "id=$id, " +
            "uid=$uid, " +
            "subType=$subType, " +
            "time=$time, " +
            "from=$from, " +
            "body=$body, " +
            "attachmentObject=$attachment, " +
            "version=$version" +
            ")"
    }
}
