/*
 * Records a chat subject change as an XMPP entity, with the old and new subject and who made it.
 * Its group-chat flag comes from chatSubType.
 */
package net.evvotec.sip.data.model.messaging.xmpp

import net.evvotec.sip.data.model.messaging.db.ChatSubType

class SubjectUpdateEntity(
    time: Long,
    stanzaId: String,
    uid: String?,
    chatJid: String,
    val oldSubject: String?,
    val newSubject: String?,
    val updatedBy: String?,
    val chatSubType: ChatSubType,
    val isNotifying: Boolean
) : XmppEntity(time, stanzaId, uid, chatJid, chatSubType.isGroupChat) {
    override fun getType(): IXmppEntity.Type = IXmppEntity.Type.SUBJECT_UPDATE
}
